/*
 * Callback that receives a Bundle; NetworkAPI only checks whether one is registered.
 */
package com.android.data.sdk.domain.interfaces;

import android.os.Bundle;

/**
 * 踢下线的回调
 */
public interface XSignalCallback {
    void onSignal(Bundle bundle);
}
