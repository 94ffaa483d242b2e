/*
 * Maps numeric device-attribute codes to the string key that names each attribute in a data map,
 * and lets that key differ per Scene. A static initializer fills a two-level HashMap once, when
 * the class loads: the outer key is a CODE_ constant, and the inner map goes from Scene to key
 * name. getAttriNameByCode looks up the code, tries the requested scene, and falls back to the
 * DEFAULT entry when that scene has no name. The one-argument overload asks for DEFAULT directly.
 * Both lookups first hand their arguments to PatchProxy and return its result instead whenever it
 * reports the call as supported.
 */
package com.base.commonlib.device;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the class is used through its constants and lookup methods without
 * creating an instance.
 */
public class AttriMapTable {

    /**
     * The codes are not contiguous: gaps such as 115 to 120 have no constant, and any code without
     * an entry in the static block below makes the lookup return null, whatever the scene.
     */
    public static final int CODE_UDID = 101;
    public static final int CODE_CUR_BUVID = 102;
    public static final int CODE_OLD_BUVID = 103;
    public static final int CODE_IMEI = 104;
    public static final int CODE_MAC = 105;
    public static final int CODE_ANDROID_ID = 106;
    public static final int CODE_OAID = 107;
    public static final int CODE_MODEL = 108;
    public static final int CODE_BRAND = 109;
    public static final int CODE_DP = 110;
    /**
     * CODE_NET, CODE_NET_FOR_RISK and CODE_NETWORK_STATE are three separate codes; the first two
     * both resolve to "net", while CODE_NETWORK_STATE resolves to "network".
     */
    public static final int CODE_NET = 111;
    public static final int CODE_OPERATOR = 112;
    public static final int CODE_SUPPORTED_ABIS = 113;
    public static final int CODE_IS_ROOT = 114;
    public static final int CODE_CHANNEL_ID = 121;
    public static final int CODE_NET_FOR_RISK = 125;
    public static final int CODE_OS_VER = 127;
    public static final int CODE_CPU_COUNT = 129;
    public static final int CODE_CPU_MODEL = 133;
    public static final int CODE_BOOT = 135;
    public static final int CODE_EMU = 136;
    public static final int CODE_SENSOR = 137;
    public static final int CODE_NETWORK_STATE = 139;
    public static final int CODE_MEM = 140;
    public static final int CODE_CPU_FREQ = 141;
    public static final int CODE_CPU_VENDOR = 142;
    public static final int CODE_SIM_STATE = 143;
    public static final int CODE_BRIGHTNESS = 144;
    public static final int CODE_PROPS = 145;
    public static final int CODE_SYS = 146;
    public static final int CODE_CAMERA_NUM = 154;
    public static final int CODE_CAMERA_PIXEL = 155;
    public static final int CODE_TOTAL_SPACE = 156;
    public static final int CODE_AXPOSED = 157;
    public static final int CODE_MAPS = 158;
    public static final int CODE_FILES = 159;
    public static final int CODE_VIRTUAL = 160;

    public static final int CODE_UID = 166;

    public static final int CODE_CAMERA_ZOOM = 168;
    public static final int CODE_FLASHLIGHT = 169;
    public static final int CODE_SCREEN_INCH = 170;
    public static final int CODE_TIME_ZONE = 171;
    public static final int CODE_LANG = 172;
    public static final int CODE_KERNEL_VER = 173;

    public static final int CODE_FINGERPRINT = 183;
    public static final int CODE_HARDWARE = 184;
    public static final int CODE_RADIO_VER = 185;
    public static final int CODE_PRODUCT = 186;

    public static final int CODE_IS_DEBUG = 189;
    public static final int CODE_LOCAL_IP = 191;

    public static final int CODE_APK_SIGN = 193;
    public static final int CODE_USER_AGENT = 195;
    public static final int CODE_APP_PACKAGE_NAME = 196;
    public static final int CODE_APP_VER_CODE = 198;
    public static final int CODE_APP_VER = 199;
    public static final int CODE_APP_NAME = 200;

    public static final int CODE_TIME_TAMP = 201;
    public static final int CODE_BAT_HEALTH = 205;
    public static final int CODE_BAT_LEVEL = 206;
    public static final int CODE_SD_SIZE = 210;
    public static final int CODE_SYS_BUILD_TIME = 211;
    public static final int CODE_OS_API = 212;
    public static final int CODE_SERIAL = 213;

    public static final int CODE_OS = 216;
    public static final int CODE_SYS_VER = 217;
    public static final int CODE_MANUFACTURER = 218;
    public static final int CODE_DEVICE = 219;
    public static final int CODE_HOST = 220;
    public static final int CODE_BOARD = 221;
    public static final int CODE_BAND = 222;
    public static final int CODE_DISPLAY = 223;

    public static final int CODE_SIM_OPERATOR = 225;
    public static final int CODE_BD_ID = 238;

    /**
     * This code sits far outside the 101 to 238 range of the others, but it is looked up the same
     * way and resolves to "bd_info" in every scene through the DEFAULT fallback.
     */
    public static final int CODE_BD_INFO = 888;

    /**
     * Passed as the redirect argument to each PatchProxy.proxy call in this class; it is public
     * and static, and nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*data map中key的值*/
    private static Map<Integer, Map<Scene, String>> code_name_map = new HashMap<>();

    static {
        // Each entry builds its own inner map with a DEFAULT name, because the lookup falls back
        // to DEFAULT. An entry without one would return null for every scene it does not list.
        Map<Scene, String> udidMap = new HashMap<>();
        udidMap.put(Scene.DEFAULT, "udid");
        code_name_map.put(CODE_UDID, udidMap);

        // DEFAULT and REPORT share "buvid_local" and BUSINESS uses "cur_buvid". RISK is not
        // listed, so a RISK lookup falls back to "buvid_local".
        Map<Scene, String> buvidMap = new HashMap<>();
        buvidMap.put(Scene.DEFAULT, "buvid_local");
        buvidMap.put(Scene.BUSINESS, "cur_buvid");
        buvidMap.put(Scene.REPORT, "buvid_local");
        code_name_map.put(CODE_CUR_BUVID, buvidMap);

        Map<Scene, String> oldBuvidMap = new HashMap<>();
        oldBuvidMap.put(Scene.DEFAULT, "old_buvid");
        code_name_map.put(CODE_OLD_BUVID, oldBuvidMap);

        Map<Scene, String> imeiMap = new HashMap<>();
        imeiMap.put(Scene.DEFAULT, "imei");
        code_name_map.put(CODE_IMEI, imeiMap);

        // Only RISK overrides here: (CODE_MAC, RISK) gives "wifimac", while BUSINESS and REPORT
        // fall back to "mac".
        Map<Scene, String> macMap = new HashMap<>();
        macMap.put(Scene.DEFAULT, "mac");
        macMap.put(Scene.RISK, "wifimac");
        code_name_map.put(CODE_MAC, macMap);

        // The listed scenes give three distinct names: DEFAULT and REPORT "a_id", BUSINESS
        // "android_id", RISK "adid". Removing the REPORT line would not change its result, since
        // it equals DEFAULT.
        Map<Scene, String> anDdMap = new HashMap<>();
        anDdMap.put(Scene.DEFAULT, "a_id");
        anDdMap.put(Scene.BUSINESS, "android_id");
        anDdMap.put(Scene.REPORT, "a_id");
        anDdMap.put(Scene.RISK, "adid");
        code_name_map.put(CODE_ANDROID_ID, anDdMap);

        Map<Scene, String> oaidMap = new HashMap<>();
        oaidMap.put(Scene.DEFAULT, "oaid");
        code_name_map.put(CODE_OAID, oaidMap);

        Map<Scene, String> modelMap = new HashMap<>();
        modelMap.put(Scene.DEFAULT, "model");
        code_name_map.put(CODE_MODEL, modelMap);

        Map<Scene, String> brandMap = new HashMap<>();
        brandMap.put(Scene.DEFAULT, "brand");
        code_name_map.put(CODE_BRAND, brandMap);

        // RISK renames this attribute to "screen"; every other scene resolves to "dp".
        Map<Scene, String> dpMap = new HashMap<>();
        dpMap.put(Scene.DEFAULT, "dp");
        dpMap.put(Scene.RISK, "screen");
        code_name_map.put(CODE_DP, dpMap);

        Map<Scene, String> netMap = new HashMap<>();
        netMap.put(Scene.DEFAULT, "net");
        code_name_map.put(CODE_NET, netMap);

        // BUSINESS gets "operators"; DEFAULT, REPORT, and RISK through fallback all get "oid".
        Map<Scene, String> opMap = new HashMap<>();
        opMap.put(Scene.DEFAULT, "oid");
        opMap.put(Scene.BUSINESS, "operators");
        opMap.put(Scene.REPORT, "oid");
        code_name_map.put(CODE_OPERATOR, opMap);

        Map<Scene, String> abisMap = new HashMap<>();
        abisMap.put(Scene.DEFAULT, "support_abis");
        code_name_map.put(CODE_SUPPORTED_ABIS, abisMap);

        // The RISK line repeats the DEFAULT "root", so it changes nothing. BUSINESS and REPORT
        // must stay listed because their "is_root" differs from DEFAULT.
        Map<Scene, String> isRootMap = new HashMap<>();
        isRootMap.put(Scene.DEFAULT, "root");
        isRootMap.put(Scene.BUSINESS, "is_root");
        isRootMap.put(Scene.REPORT, "is_root");
        isRootMap.put(Scene.RISK, "root");
        code_name_map.put(CODE_IS_ROOT, isRootMap);

        // This and CODE_NET both resolve to "net", so a key name does not identify one code, and
        // inverting the table would lose one of them.
        Map<Scene, String> netForRiskMap = new HashMap<>();
        netForRiskMap.put(Scene.DEFAULT, "net");
        code_name_map.put(CODE_NET_FOR_RISK, netForRiskMap);

        // RISK gets "osver"; DEFAULT, REPORT and BUSINESS through fallback get "sys_ver".
        Map<Scene, String> osVerMap = new HashMap<>();
        osVerMap.put(Scene.DEFAULT, "sys_ver");
        osVerMap.put(Scene.RISK, "osver");
        osVerMap.put(Scene.REPORT, "sys_ver");
        code_name_map.put(CODE_OS_VER, osVerMap);

        Map<Scene, String> cpuCountMap = new HashMap<>();
        cpuCountMap.put(Scene.DEFAULT, "cpu_count");
        code_name_map.put(CODE_CPU_COUNT, cpuCountMap);

        Map<Scene, String> cpuModelMap = new HashMap<>();
        cpuModelMap.put(Scene.DEFAULT, "cpu_model");
        code_name_map.put(CODE_CPU_MODEL, cpuModelMap);

        // Only REPORT differs, with "boot_time"; DEFAULT and RISK both use "boot".
        Map<Scene, String> bootMap = new HashMap<>();
        bootMap.put(Scene.DEFAULT, "boot");
        bootMap.put(Scene.RISK, "boot");
        bootMap.put(Scene.REPORT, "boot_time");
        code_name_map.put(CODE_BOOT, bootMap);

        // RISK drops the prefix and uses "emu"; the other scenes resolve to "is_emu".
        Map<Scene, String> emuMap = new HashMap<>();
        emuMap.put(Scene.DEFAULT,"is_emu");
        emuMap.put(Scene.RISK, "emu");
        emuMap.put(Scene.REPORT, "is_emu");
        code_name_map.put(CODE_EMU, emuMap);

        Map<Scene, String> sensorMap = new HashMap<>();
        sensorMap.put(Scene.DEFAULT, "sensor");
        code_name_map.put(CODE_SENSOR, sensorMap);

        Map<Scene, String> networkStateMap = new HashMap<>();
        networkStateMap.put(Scene.DEFAULT, "network");
        code_name_map.put(CODE_NETWORK_STATE, networkStateMap);

        // RISK gets "mem"; the other scenes resolve to "total_ram".
        Map<Scene, String> memMap = new HashMap<>();
        memMap.put(Scene.DEFAULT, "total_ram");
        memMap.put(Scene.RISK, "mem");
        memMap.put(Scene.REPORT, "total_ram");
        code_name_map.put(CODE_MEM, memMap);

        Map<Scene, String> cpuFreqMap = new HashMap<>();
        cpuFreqMap.put(Scene.DEFAULT, "cpu_freq");
        code_name_map.put(CODE_CPU_FREQ, cpuFreqMap);

        Map<Scene, String> cpuVendorMap = new HashMap<>();
        cpuVendorMap.put(Scene.DEFAULT, "cpu_vendor");
        code_name_map.put(CODE_CPU_VENDOR, cpuVendorMap);

        Map<Scene, String> simStateMap = new HashMap<>();
        simStateMap.put(Scene.DEFAULT, "sim");
        code_name_map.put(CODE_SIM_STATE, simStateMap);

        Map<Scene, String> brightnessMap = new HashMap<>();
        brightnessMap.put(Scene.DEFAULT, "brightness");
        code_name_map.put(CODE_BRIGHTNESS, brightnessMap);

        Map<Scene, String> proNameMap = new HashMap<>();
        proNameMap.put(Scene.DEFAULT, "props");
        code_name_map.put(CODE_PROPS, proNameMap);

        Map<Scene, String> sysMap = new HashMap<>();
        sysMap.put(Scene.DEFAULT, "sys");
        code_name_map.put(CODE_SYS, sysMap);

        // CODE_OS is registered out of numeric order, which is harmless because HashMap lookups do
        // not depend on insertion order.
        Map<Scene, String> osMap = new HashMap<>();
        osMap.put(Scene.DEFAULT, "os");
        code_name_map.put(CODE_OS, osMap);

        Map<Scene, String> cameraNumMap = new HashMap<>();
        cameraNumMap.put(Scene.DEFAULT, "camcnt");
        code_name_map.put(CODE_CAMERA_NUM, cameraNumMap);

        Map<Scene, String> cameraPixelMap = new HashMap<>();
        cameraPixelMap.put(Scene.DEFAULT, "campx");
        code_name_map.put(CODE_CAMERA_PIXEL, cameraPixelMap);

        Map<Scene, String> totalSpaceMap = new HashMap<>();
        totalSpaceMap.put(Scene.DEFAULT, "total_rom");
        code_name_map.put(CODE_TOTAL_SPACE, totalSpaceMap);

        // Only REPORT differs, with "is_axposed"; the RISK line repeats DEFAULT.
        Map<Scene, String> axposedMap = new HashMap<>();
        axposedMap.put(Scene.DEFAULT, "axposed");
        axposedMap.put(Scene.RISK, "axposed");
        axposedMap.put(Scene.REPORT, "is_axposed");
        code_name_map.put(CODE_AXPOSED, axposedMap);

        Map<Scene, String> mapsMap = new HashMap<>();
        mapsMap.put(Scene.DEFAULT, "maps");
        code_name_map.put(CODE_MAPS, mapsMap);

        Map<Scene, String> filesMap = new HashMap<>();
        filesMap.put(Scene.DEFAULT, "files");
        code_name_map.put(CODE_FILES, filesMap);

        Map<Scene, String> virtualMap = new HashMap<>();
        virtualMap.put(Scene.DEFAULT, "virtual");
        code_name_map.put(CODE_VIRTUAL, virtualMap);

        Map<Scene, String> camZoomMap = new HashMap<>();
        camZoomMap.put(Scene.DEFAULT, "camzoom");
        code_name_map.put(CODE_CAMERA_ZOOM, camZoomMap);

        Map<Scene, String> camLightMap = new HashMap<>();
        camLightMap.put(Scene.DEFAULT, "camlight");
        code_name_map.put(CODE_FLASHLIGHT, camLightMap);

        Map<Scene, String> scnIncMap = new HashMap<>();
        scnIncMap.put(Scene.DEFAULT, "screen_inch");
        code_name_map.put(CODE_SCREEN_INCH, scnIncMap);

        Map<Scene, String> timeZoneMap = new HashMap<>();
        timeZoneMap.put(Scene.DEFAULT, "time_zone");
        code_name_map.put(CODE_TIME_ZONE, timeZoneMap);

        Map<Scene, String> langMap = new HashMap<>();
        langMap.put(Scene.DEFAULT, "lang");
        code_name_map.put(CODE_LANG, langMap);

        Map<Scene, String> kernelVerMap = new HashMap<>();
        kernelVerMap.put(Scene.DEFAULT, "kernel_ver");
        code_name_map.put(CODE_KERNEL_VER, kernelVerMap);

        Map<Scene, String> fingerPrintMap = new HashMap<>();
        fingerPrintMap.put(Scene.DEFAULT, "finger_print");
        code_name_map.put(CODE_FINGERPRINT, fingerPrintMap);

        Map<Scene, String> hardwareMap = new HashMap<>();
        hardwareMap.put(Scene.DEFAULT, "hardware");
        code_name_map.put(CODE_HARDWARE, hardwareMap);

        Map<Scene, String> radioVerMap = new HashMap<>();
        radioVerMap.put(Scene.DEFAULT, "radio_ver");
        code_name_map.put(CODE_RADIO_VER, radioVerMap);

        Map<Scene, String> isDebugMap = new HashMap<>();
        isDebugMap.put(Scene.DEFAULT, "is_debug");
        code_name_map.put(CODE_IS_DEBUG, isDebugMap);

        Map<Scene, String> localIpMap = new HashMap<>();
        localIpMap.put(Scene.DEFAULT, "local_ip");
        code_name_map.put(CODE_LOCAL_IP, localIpMap);

        Map<Scene, String> uaMap = new HashMap<>();
        uaMap.put(Scene.DEFAULT, "user_agent");
        code_name_map.put(CODE_USER_AGENT, uaMap);

        Map<Scene, String> pktNameMap = new HashMap<>();
        pktNameMap.put(Scene.DEFAULT, "pkg_name");
        code_name_map.put(CODE_APP_PACKAGE_NAME, pktNameMap);

        Map<Scene, String> appNameMap = new HashMap<>();
        appNameMap.put(Scene.DEFAULT, "app_name");
        code_name_map.put(CODE_APP_NAME, appNameMap);

        // CODE_BAT_HEALTH resolves to "bat_state", a name that does not echo its constant, so
        // callers should key on the code rather than on the constant's wording.
        Map<Scene, String> batStateMap = new HashMap<>();
        batStateMap.put(Scene.DEFAULT, "bat_state");
        code_name_map.put(CODE_BAT_HEALTH, batStateMap);

        Map<Scene, String> batLevelMap = new HashMap<>();
        batLevelMap.put(Scene.DEFAULT, "bat_level");
        code_name_map.put(CODE_BAT_LEVEL, batLevelMap);

        Map<Scene, String> sdMap = new HashMap<>();
        sdMap.put(Scene.DEFAULT, "sd_memory");
        code_name_map.put(CODE_SD_SIZE, sdMap);

        Map<Scene, String> buildTimeMap = new HashMap<>();
        buildTimeMap.put(Scene.DEFAULT, "build_time");
        code_name_map.put(CODE_SYS_BUILD_TIME, buildTimeMap);

        Map<Scene, String> osApiMap = new HashMap<>();
        osApiMap.put(Scene.DEFAULT, "osapi");
        code_name_map.put(CODE_OS_API, osApiMap);

        Map<Scene, String> serialMap = new HashMap<>();
        serialMap.put(Scene.DEFAULT, "serial");
        code_name_map.put(CODE_SERIAL, serialMap);

        Map<Scene, String> manuMap = new HashMap<>();
        manuMap.put(Scene.DEFAULT, "manu");
        code_name_map.put(CODE_MANUFACTURER, manuMap);

        Map<Scene, String> deviceMap = new HashMap<>();
        deviceMap.put(Scene.DEFAULT, "device");
        code_name_map.put(CODE_DEVICE, deviceMap);

        Map<Scene, String> hostMap = new HashMap<>();
        hostMap.put(Scene.DEFAULT, "host");
        code_name_map.put(CODE_HOST, hostMap);

        Map<Scene, String> boardMap = new HashMap<>();
        boardMap.put(Scene.DEFAULT, "board");
        code_name_map.put(CODE_BOARD, boardMap);

        Map<Scene, String> bandMap = new HashMap<>();
        bandMap.put(Scene.DEFAULT, "band");
        code_name_map.put(CODE_BAND, bandMap);

        Map<Scene, String> displayMap = new HashMap<>();
        displayMap.put(Scene.DEFAULT, "display");
        code_name_map.put(CODE_DISPLAY, displayMap);

        Map<Scene, String> simOperateMap = new HashMap<>();
        simOperateMap.put(Scene.DEFAULT, "sim_operator");
        code_name_map.put(CODE_SIM_OPERATOR, simOperateMap);

        Map<Scene, String> bdIdMap = new HashMap<>();
        bdIdMap.put(Scene.DEFAULT, "bd_id");
        code_name_map.put(CODE_BD_ID, bdIdMap);

        // The last registered entry; a later put with an existing code would replace that code's
        // whole inner map rather than merge scenes into it.
        Map<Scene, String> bdInfoMap = new HashMap<>();
        bdInfoMap.put(Scene.DEFAULT, "bd_info");
        code_name_map.put(CODE_BD_INFO, bdInfoMap);
    }

    /**
     * Resolves the key name for a code in a scene. (CODE_ANDROID_ID, RISK) finds the 106 entry and
     * returns "adid". (CODE_IMEI, RISK) finds no RISK name, so the emptiness check triggers and
     * returns "imei" from DEFAULT. A code with no entry, such as CODE_UID, returns null.
     */
    public static String getAttriNameByCode(int code, Scene scene) {
        // The int code is boxed into the argument array, with int.class listed as its type. When
        // the result's isSupported flag is set, its result is cast to String and returned, and the
        // table is skipped entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), scene}, null, changeQuickRedirect, true,
                791, new Class[]{int.class, Scene.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays null whenever the code has no entry.
        String value = null;
        if (code_name_map != null) {
            // The int is autoboxed to Integer to match the outer map's key type.
            Map<Scene, String> sceneStringMap = code_name_map.get(code);
            if (sceneStringMap != null) {
                // A null scene also finds nothing, because no null key is ever stored, so it falls
                // back to DEFAULT as well.
                value = sceneStringMap.get(scene);
                // TextUtils.isEmpty treats both a missing name (null) and an empty string as
                // absent, so either case falls through to the DEFAULT entry.
                if (TextUtils.isEmpty(value)) {
                    value = sceneStringMap.get(Scene.DEFAULT);
                }
            }
        }
        // This can still be null if the code is unknown or its inner map lacks a DEFAULT name.
        return value;
    }

    /**
     * Shorthand for the DEFAULT scene. After its own proxy check, it delegates to the two-argument
     * form, which runs its own proxy check too.
     */
    public static String getAttriNameByCode(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 792,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getAttriNameByCode(code, Scene.DEFAULT);
    }

}
