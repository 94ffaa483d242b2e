package com.base.apm.plugin;

import com.base.apm.report.Issue;

/**
 * Receives the issues that the plugins detect.
 */
public interface PluginListener {
    /**
     * Skynet's Builder supplies a listener that only logs the issue.
     */
    void onReportIssue(Issue issue);
}
