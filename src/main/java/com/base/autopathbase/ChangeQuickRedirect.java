package com.base.autopathbase;

/**
 * A patch for one class. {@link com.calvalio.cobbler.patch.PatchManager} sets an instance into the
 * class's static {@code changeQuickRedirect} field; each instrumented method then asks it first.
 * The key names the method: its number and whether it is static ("number:isStatic").
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}
