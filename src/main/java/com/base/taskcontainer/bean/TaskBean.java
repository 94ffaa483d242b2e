/*
 * Parses one JSON object into a TaskBean and recurses into its tasks array, producing the bean
 * tree that TaskManager turns into tasks.
 */
package com.base.taskcontainer.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TASK_TYPE_GROUP = 2;
    public static final int TASK_TYPE_NORMAL = 1;
    public String name;
    /**
     * Only a default for beans built directly; create overwrites it with optInt, so a JSON node
     * without a type ends up 0.
     */
    public int type = TASK_TYPE_NORMAL;
    public long timeout;
    public List<TaskBean> tasks;

    public static TaskBean create(JSONObject jsonObject) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 2262, new Class[]{JSONObject.class},
                TaskBean.class);
        if (result.isSupported) {
            return (TaskBean) result.result;
        }
        TaskBean bean = new TaskBean();
        // Missing keys never throw here: optString gives an empty string, optLong and optInt give
        // 0.
        bean.name = jsonObject.optString("name");
        bean.timeout = jsonObject.optLong("timeout");
        bean.type = jsonObject.optInt("type");
        JSONArray jsonArray = jsonObject.optJSONArray("tasks");
        // An absent or empty array leaves tasks null rather than an empty list; a non-object
        // element makes getJSONObject throw JSONException, which aborts the whole parse.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<TaskBean> taskBeans = new ArrayList<TaskBean>(jsonArray.length());
            for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                taskBeans.add(create(jsonArray.getJSONObject(i)));
            }
            bean.tasks = taskBeans;
        }
        return bean;
    }
}
