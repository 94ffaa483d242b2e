package com.calvalio.webcontainer.jsbridge;

import android.content.Intent;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Holds only the Callback type; results are delivered through HookActivityResultFragment, which
 * keys each callback by its request code.
 */
public class HookActivityResult {

    /**
     * Both methods default to doing nothing, so a subclass overrides only the result it needs.
     */
    public static abstract class Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Receive the result.
         *
         * @param resultCode result code
         * @param data       an Intent, which can return result data to the caller
         */
        public void onActivityResult(int resultCode, Intent data) {
        }

        /**
         * Receive the permission request result.
         *
         * @param permissions  permissions
         * @param grantResults grant results for corresponding permissions
         */
        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        }
    }
}
