/*
 * Holds the flag map, name to value, taken from the feature-flag response.
 */
package com.base.featureflag;

import java.util.Map;

public class FeatureResult {
    private Map<String, String> dataMap;

    public Map<String, String> getDataMap() {
        return dataMap;
    }
}
