/*
 * Loads persisted identifiers by passing the legacy file name, then the public one, to Reader.read
 * and returning its PersistEnv unchanged. Both file names are public constants.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ExternalStorage {
    public static final String STORAGE_FILE_LEGACY = "environment";
    public static final String STORAGE_FILE_PUBLIC = "environment.pub";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PersistEnv load() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 641, new Class[0],
                PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        PersistEnv env1 = Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC);
        return env1;
    }
}
