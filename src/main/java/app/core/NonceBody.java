package app.core;

import com.google.gson.annotations.SerializedName;

public class NonceBody {
    @SerializedName("nonce") public String nonce;
}
