/*
 * Delivers an OAID string together with a numeric error code.
 */
package com.obratix.android.uo.callback;

public interface OaidListener {
    void onResult(String oaid, long error);
}
