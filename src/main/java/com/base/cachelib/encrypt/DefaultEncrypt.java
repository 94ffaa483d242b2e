package com.base.cachelib.encrypt;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Pass-through Encrypt implementation that returns its input unchanged.
 */
public class DefaultEncrypt implements Encrypt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the same reference it was given, so null in gives null out.
     */
    public String encrypt(String input) {
        return input;
    }

    public String decrypt(String input) {
        return input;
    }
}
