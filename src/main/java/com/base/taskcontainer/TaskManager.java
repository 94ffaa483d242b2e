/*
 * Builds a tree of runnable tasks from JSON. createTasksByJson parses the string with
 * TaskBean.create, then createTask walks the bean tree recursively: group beans become new
 * TaskGroup objects, other beans are resolved by name through getTaskByName, and every child
 * bean's task is appended with addTask. getTaskByName reads two static maps, the class registry
 * filled by registerTask and a cache of weakly held instances, so names must be registered before
 * parsing or they resolve to null.
 */
package com.base.taskcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.taskcontainer.bean.TaskBean;
import com.base.taskcontainer.task.AbstractTask;
import com.base.taskcontainer.task.TaskGroup;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name-to-class registry written only by registerTask; registering a name again replaces the
     * earlier class.
     */
    private static Map<String, Class<? extends AbstractTask>> taskClassMap = new HashMap<>();
    /**
     * Last instance created per name, held weakly so it can be collected once nothing else
     * references it; a later lookup then builds a fresh one.
     */
    private static Map<String, WeakReference<AbstractTask>> taskInstanceMap = new HashMap<>();

    private static AbstractTask createTask(TaskBean taskBean) {
        // When PatchProxy reports isSupported, its result is returned in place of the whole method
        // body; the same guard opens the other methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskBean}, null, changeQuickRedirect, true, 2259, new Class[]{TaskBean.class},
                AbstractTask.class);
        if (result.isSupported) {
            return (AbstractTask) result.result;
        }
        AbstractTask task;
        // Type 2 yields a TaskGroup whatever the name; any other type value, including 0 when the
        // JSON has no type, resolves by name.
        if (taskBean.type == TaskBean.TASK_TYPE_GROUP) {
            task = new TaskGroup();
        } else {
            task = getTaskByName(taskBean.name);
        }
        List<TaskBean> list = taskBean.tasks;
        // A null parent drops its whole subtree, while a child that resolves to null is ignored by
        // addTask.
        if (task != null && list != null && list.size() > 0) {
            for (int i = 0, size = taskBean.tasks.size(); i < size; ++i) {
                task.addTask(createTask(taskBean.tasks.get(i)));
            }
        }
        return task;
    }

    public static AbstractTask createTasksByJson(String json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 2258, new Class[]{String.class},
                AbstractTask.class);
        if (result.isSupported) {
            return (AbstractTask) result.result;
        }
        return createTask(TaskBean.create(new JSONObject(json)));
    }

    /**
     * Returns the cached instance while it is still reachable, otherwise instantiates the
     * registered class through its no-arg constructor and caches it, so two beans with the same
     * name share one object while it lives; unregistered names give null.
     */
    public static AbstractTask getTaskByName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 2260, new Class[]{String.class},
                AbstractTask.class);
        if (result.isSupported) {
            return (AbstractTask) result.result;
        }
        if (taskClassMap.containsKey(name)) {
            WeakReference<AbstractTask> abstractTaskWeakReference = taskInstanceMap.get(name);
            if (abstractTaskWeakReference != null) {
                AbstractTask task = abstractTaskWeakReference.get();
                if (task != null) {
                    return task;
                }
            }
        }
        Class<? extends AbstractTask> clz = taskClassMap.get(name);
        if (clz != null) {
            try {
                AbstractTask task = clz.newInstance();
                taskInstanceMap.put(name, new WeakReference<AbstractTask>(task));
                return task;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    public static void registerTask(String name, Class<? extends AbstractTask> clz) {
        if (PatchProxy.proxy(new Object[]{name, clz}, null, changeQuickRedirect, true, 2261,
                new Class[]{String.class, Class.class}, void.class).isSupported) {
            return;
        }
        taskClassMap.put(name, clz);
    }
}
