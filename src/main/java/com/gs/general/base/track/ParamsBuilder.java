/*
 * Fluent builder that collects string key-value pairs for tracking extras. put returns the builder
 * for chaining, and build hands back that same map rather than a copy.
 */
package com.gs.general.base.track;

import java.util.HashMap;

/**
 * ParamsBuilder : 统计扩展参数建造器 <br/>
 * 否则使用Map传递扩展key-value参数
 */
public class ParamsBuilder {

    public static class Builder {

        private HashMap<String, String> map;

        public Builder() {
            map = new HashMap<>();
        }

        public HashMap<String, String> build() {
            return map;
        }

        public Builder put(String eventExpParamName, String value) {
            map.put(eventExpParamName, value);
            return this;
        }

    }
}
