/*
 * Names the two environment file names and loads the record through Reader, which tries the public
 * name before the legacy one.
 */
package com.obratix.android.uo.utils.file;

public class ExternalStorage {
    public static final String STORAGE_FILE_LEGACY = "environment";
    public static final String STORAGE_FILE_PUBLIC = "environment.pub";

    static PersistEnv load() {
        return Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC);
    }

}
