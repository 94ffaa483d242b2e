package com.base.trackingdata.report;

/**
 * Outcome of an upload, which resets the upload timer's backoff.
 */
public interface ReportStatus {

    void reportSuccess();

    /**
     * Called when an upload fails, in place of reportSuccess.
     */
    void reportFailure();
}
