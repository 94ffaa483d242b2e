package app.core;

import copy.google.json.annotations.SerializedName;

public class NonceBody {
    @SerializedName("nonce") public String nonce;
}
