package com.base.minilauncher;

public final class R {
}
