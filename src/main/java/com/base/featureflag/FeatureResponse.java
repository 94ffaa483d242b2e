package com.base.featureflag;

/**
 * Feature-flag response body: {"data": {"dataMap": {name: value}}}.
 */
public class FeatureResponse {
    private FeatureResult data;

    public FeatureResult getData() {
        return data;
    }
}
