package com.gs.cloudstorage.model;

import java.util.List;

/**
 * One item of the server's config: a key ("domain", "ping") and its values.
 */
public class ArchiveConfig {
    /**
     * No setters exist, so both fields are filled only by reflection and stay null otherwise.
     */
    private String key;
    private List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}
