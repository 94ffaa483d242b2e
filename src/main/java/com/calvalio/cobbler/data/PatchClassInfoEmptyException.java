package com.calvalio.cobbler.data;

/**
 * The patch names no class to patch.
 */
public class PatchClassInfoEmptyException extends Exception {
    public PatchClassInfoEmptyException() {
        // The message is fixed and the exception carries no cause.
        super("patch has no patched class info");
    }
}
