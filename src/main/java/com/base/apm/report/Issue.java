package com.base.apm.report;

import java.util.Map;

/**
 * One detected issue: its type (1 crash, 2 and 3 lag, 5 failed request, 6 request batch, 7
 * runtime, 8 and 9 trace), an optional tag and its details.
 */
public class Issue {
    private int type;
    private String tag;
    private Map<String, String> extensions;

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    @Override
    public String toString() {
        // Skynet's listener logs issues as this text.
        return "Issue{type=" + type + ", tag=" + tag + ", extensions=" + extensions + "}";
    }
}
