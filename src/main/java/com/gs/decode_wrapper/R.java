package com.gs.decode_wrapper;

public final class R {
}
