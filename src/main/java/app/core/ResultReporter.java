/*
 * Sends a result to one callback as a JSON string with resultCode, resultMsg, resultData and seq,
 * then clears the callback, so later calls only log the type.
 */
package app.core;

import org.json.JSONObject;

public final class ResultReporter {
    public ResultCallback callback = null;

    // Delivers the result once; the callback is cleared afterwards.
    public final void deliverResult(int type, int resultCode, String resultMsg, String resultData, String seq) {
        UaidLogger.log("typeTokenUaid=".concat(String.valueOf(type)));
        try {
            if (this.callback != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("resultCode", resultCode);
                jSONObject.put("resultMsg", resultMsg);
                jSONObject.put("resultData", resultData);
                jSONObject.put("seq", seq);
                this.callback.onResult(jSONObject.toString());
                // Cleared only after onResult returns; if it throws, the callback stays set and
                // the failure is logged.
                this.callback = null;
                if (resultCode < 0) {
                    // A negative code, e.g. -1, also calls UaidHelper.reset after delivery.
                    UaidHelper.reset();
                }
            }
        } catch (Exception e) {
            UaidLogger.logFailure();
        }
    }
}
