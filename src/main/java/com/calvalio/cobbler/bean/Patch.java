/*
 * Holds one entry of the patch list as parsed by Gson, plus the isSuccessPatch flag set at run
 * time. Two patches are equal when their name and sign match, so the same patch listed twice
 * counts once in a set or map key. The patch file's path depends on Cobbler's context, which is
 * set in init.
 */
package com.calvalio.cobbler.bean;

import android.content.Context;

import com.calvalio.cobbler.Cobbler;

import java.io.File;

/**
 * One patch of the hot-deploy server's list. Its file is kept in the app's "cobbler" dir under the
 * patch name.
 */
public class Patch {
    public String patchName;
    public String patchSign;
    public String downloadUrl;
    public String patchesInfoImplClassFullName;
    public boolean highPriority;
    /**
     * transient keeps Gson from reading or writing this field, so a freshly parsed patch starts
     * with it false.
     */
    public transient boolean isSuccessPatch;

    public String getPatchName() {
        return patchName;
    }

    /**
     * The MD5 of the patch file.
     */
    public String getPatchSign() {
        return patchSign;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public File getPatchFile() {
        File dir = Cobbler.getInstance().getGlobalContext().getDir("cobbler", Context.MODE_PRIVATE);
        // A patch named fix1 resolves to fix1.jar inside the app-private directory that getDir
        // creates for "cobbler".
        return new File(dir, patchName + ".jar");
    }

    public boolean isSuccessPatch() {
        return isSuccessPatch;
    }

    public void setIsSuccessPatch(boolean isSuccessPatch) {
        this.isSuccessPatch = isSuccessPatch;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Patch)) {
            return false;
        }
        Patch other = (Patch) o;
        return String.valueOf(patchName).equals(other.patchName) && String.valueOf(patchSign).equals(other.patchSign);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal patches hash alike.
        return String.valueOf(patchName).hashCode() * 31 + String.valueOf(patchSign).hashCode();
    }
}
