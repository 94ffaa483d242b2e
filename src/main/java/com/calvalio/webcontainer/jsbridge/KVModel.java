/*
 * Holds one key and value pair that Gson maps to and from bridge JSON.
 */
package com.calvalio.webcontainer.jsbridge;

public class KVModel {
    public String key;
    public String value;

    public KVModel() {
    }

    public KVModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
