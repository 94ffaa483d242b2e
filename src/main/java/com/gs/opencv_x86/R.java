package com.gs.opencv_x86;

public final class R {
}
