package com.gs.events;

public final class R {
}
