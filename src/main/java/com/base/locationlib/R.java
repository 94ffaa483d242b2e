package com.base.locationlib;

public final class R {
    private R() {
    }
}
