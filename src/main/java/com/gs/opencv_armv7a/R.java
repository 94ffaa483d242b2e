package com.gs.opencv_armv7a;

public final class R {
}
