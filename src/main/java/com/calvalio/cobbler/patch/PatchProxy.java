package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * The dispatch at the top of every instrumented method: while the class has no patch the method's
 * own body runs; once {@link PatchManager} has set a patch, the patch answers for the methods it
 * supports.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        // No patch for the class: isSupported stays false and the method runs its own body.
        if (changeQuickRedirect == null) {
            return result;
        }
        // Key of the method in the patch, e.g. method 3 of an instance method gives "3:false"; the
        // patch must build its keys the same way.
        String methodKey = methodNumber + ":" + isStatic;
        if (changeQuickRedirect.isSupport(methodKey, args)) {
            result.isSupported = true;
            result.result = changeQuickRedirect.accessDispatch(methodKey, args);
        }
        return result;
    }
}
