package com.calvalio.cobbler.patch;

import java.util.List;

/** Implemented in each patch file; names the classes that the patch replaces. */
public interface PatchesInfo {
    /**
     * Each entry pairs a patched class with the patch class that answers for it.
     */
    List<PatchedClassInfo> getPatchedClassesInfo();
}
