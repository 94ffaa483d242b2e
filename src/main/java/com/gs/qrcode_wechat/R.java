package com.gs.qrcode_wechat;

public final class R {
}
