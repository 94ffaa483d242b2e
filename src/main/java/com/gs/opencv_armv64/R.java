package com.gs.opencv_armv64;

public final class R {
}
