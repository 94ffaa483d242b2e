/*
 * Plain record of the persisted id fields that Decoder fills from JSON. clone gives a shallow
 * copy, and Persist is the callback EnvironmentManager implements to seed the id.
 */
package com.obratix.android.uo.utils.file;

public class PersistEnv implements Cloneable {
    public String buvid;
    public String buvid2;
    public String oldBuvid;
    public String curBuvid;
    public String guid;
    public String androidid;

    @Override
    public PersistEnv clone() {
        try {
            return (PersistEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public interface Persist {
        void initBuvid();
    }
}
