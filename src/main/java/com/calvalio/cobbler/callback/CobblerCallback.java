package com.calvalio.cobbler.callback;

import com.calvalio.cobbler.bean.Patch;

/**
 * Told of each high-priority patch as it is applied or fails, then once all of them have ended.
 */
public interface CobblerCallback {
    /**
     * isSuccess is false when the patch failed; each high-priority patch reports once.
     */
    void onResultForHighPriorityPatch(Patch patch, boolean isSuccess);

    /**
     * Called after every high-priority patch has reported its result.
     */
    void onAllHighPriorityPatchEnd();
}
