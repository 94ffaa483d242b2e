/*
 * Pairs a patched class's name with the name of its patch class, as PatchesInfo lists them.
 */
package com.calvalio.cobbler.patch;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
