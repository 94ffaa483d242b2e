package com.calvalio.cobbler.data;

/**
 * The patch file's MD5 differs from the patch's sign.
 */
public class PatchMD5NotMatchException extends Exception {
    public PatchMD5NotMatchException() {
        // The message is fixed and the exception carries no cause.
        super("patch file md5 does not match the patch sign");
    }
}
