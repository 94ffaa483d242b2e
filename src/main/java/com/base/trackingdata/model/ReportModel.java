/*
 * Serializable bean for one reported log entry: four string fields plus a string-to-string map,
 * each read and written only through plain getters and setters.
 */
package com.base.trackingdata.model;

import java.io.Serializable;
import java.util.Map;

public class ReportModel implements Serializable {
    /**
     * The fields are package-private and have no initial values, so each stays null until its
     * setter runs. getKvs hands out the stored map itself, so a caller that changes that map
     * changes this entry.
     */
    String log_id;
    String trace_id;
    String ts;
    String level;
    Map<String,String> kvs;

    public Map<String, String> getKvs() {
        return kvs;
    }
    public String getLevel() {
        return level;
    }
    public String getLog_id() {
        return log_id;
    }
    public String getTrace_id() {
        return trace_id;
    }
    public String getTs() {
        return ts;
    }

    public void setKvs(Map<String, String> kvs) {
        this.kvs = kvs;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
