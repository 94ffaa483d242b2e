package com.gs.opencv_x86_64;

public final class R {
}
