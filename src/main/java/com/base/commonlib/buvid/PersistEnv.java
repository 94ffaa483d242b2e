/*
 * Mutable holder for the device identifier strings that are read and written by the buvid code. It
 * comes with a field-by-field clone and a callback interface for initialising the buvid.
 */
package com.base.commonlib.buvid;

public class PersistEnv implements Cloneable {
    public String guid;
    public String androidid;
    public String buvid;
    public String buvid2;

    // 新buvid
    public String curBuvid;

    // 旧buvid
    public String oldBuvid;


    public PersistEnv clone() {
        PersistEnv persistEnv;
        try {
            persistEnv = (PersistEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; the exception is wrapped only
            // to satisfy the checked signature.
            throw new RuntimeException(e);
        }
        return persistEnv;
    }

    public interface Persist {
        void initBuvid() throws Throwable;
    }
}
