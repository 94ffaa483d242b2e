/*
 * Turns each patch step into one info line of the patch log, tagged Cobbler and naming the patch,
 * with the error appended when a step fails.
 */
package com.calvalio.cobbler.data;

import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.utils.PatchLog;

/**
 * Records each step of one patch (download, verify, apply) with its outcome in the patch log.
 */
public class EventRecorder {
    /**
     * Read once at construction; every line this recorder writes carries it.
     */
    private final String patchName;

    public EventRecorder(Patch patch) {
        this.patchName = patch.getPatchName();
    }

    /**
     * Builds e.g. "patch p1: verify error " plus the error's toString; a null error adds nothing,
     * not even the space.
     */
    private void record(String event, Throwable error) {
        PatchLog.i(Constant.TAG, "patch " + patchName + ": " + event + (error == null ? "" : " " + error));
    }

    public void patchDownload() {
        record("download", null);
    }

    public void patchDownloadSuccess() {
        record("download success", null);
    }

    public void patchDownloadFailed(Exception e) {
        record("download failed", e);
    }

    public void patchVerify() {
        record("verify", null);
    }

    public void patchVerifySuccess() {
        record("verify success", null);
    }

    public void patchVerifyError(Exception e) {
        record("verify error", e);
    }

    public void patchApply() {
        record("apply", null);
    }

    public void patchApplySuccess() {
        record("apply success", null);
    }

    /**
     * Accepts any Throwable, where the download and verify failures take only an Exception.
     */
    public void patchApplyError(Throwable e) {
        record("apply error", e);
    }

    public void patchHasApplied() {
        record("already applied", null);
    }
}
