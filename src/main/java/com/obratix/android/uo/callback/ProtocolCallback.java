/*
 * Receives the privacy protocol text as a ProtocolResponse.
 */
package com.obratix.android.uo.callback;

import com.obratix.android.uo.model.ProtocolResponse;

public interface ProtocolCallback {
    void onGetPrivacyProtocolText(ProtocolResponse response);
}
