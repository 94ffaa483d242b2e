/*
 * Serializable wrapper that holds a list of ReportModel entries under the logs property.
 */
package com.base.trackingdata.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportModelList implements Serializable {
    public List<ReportModel> getLogs() {
        return logs;
    }

    public void setLogs(List<ReportModel> logs) {
        this.logs = logs;
    }

    /**
     * Starts as an empty ArrayList, but setLogs can replace it with any list, including null.
     */
    List<ReportModel> logs = new ArrayList<>();
}
