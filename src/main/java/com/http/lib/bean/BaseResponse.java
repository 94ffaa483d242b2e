/*
 * Base bean whose nonce Gson fills from the JSON key "nonce".
 */
package com.http.lib.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * 随机串
     */
    @SerializedName("nonce")
    public String nonce;

}
