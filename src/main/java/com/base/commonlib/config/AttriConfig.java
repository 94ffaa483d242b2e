package com.base.commonlib.config;

import java.util.List;
import java.util.Map;

/**
 * Attribute config: the attribute codes each path needs, and the codes that are blocked.
 */
public class AttriConfig {
    /**
     * Maps each params key to its attribute codes; dataList links each path name to its params
     * key.
     */
    public Map<String, List<Integer>> paramsMap;
    public List<DataListBean> dataList;
    public List<Integer> blockedField;

    public static class DataListBean {
        public String pathName;
        public String paramsKey;
    }
}
