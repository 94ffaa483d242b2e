/*
 * Integer channel identifiers, implicitly public static final as interface fields. All 39 values
 * are distinct and lie between 1 and 73 with gaps, listed in no numeric order, so adding one needs
 * a check against every existing number.
 */
package com.obratix.android.uo;

public interface ChannelIDS {
    int qihoo = 3;

    int guopan = 43;
    int dangle = 15;

    int UC = 1;
    int oppo = 17;
    int muzhiwan = 19;
    int PPS = 5;
    int baidu = 2;
    int buka = 20;
    int m4399 = 21;
    int bili = 24;
    int xiaomi = 4;
    int lenovo = 26;
    int meitu = 36;
    int coolpad = 28;
    int vivo = 23;
    int gionee = 27;
    int huawei = 25;
    int letv = 37;
    int sougou = 38;
    int meizu = 35;
    int nubia = 52;
    int samsung = 54;
    int douyu = 30;
    int toutiao = 32;
    int leidian = 67;
    int maoer = 71;
    int FAN = 70;
    int TT = 69;
    int ysdk = 48;
    int meituyouxi = 56;
    int dachen = 73;

    int wangyiyun = 55;
    int kuaikan = 53;
    int wufan = 62;
    int mumu = 59;
    int yofun = 65;
    int hyanfeng = 64;
    int pptv = 44;
}
