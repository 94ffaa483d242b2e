/*
 * Static helpers that gather device facts: they map a mobile MCC-MNC code to a numeric carrier
 * code, format and pick camera sizes, check a runtime permission, test a file's execute bit
 * through ls, count installs of the app's own package, fetch the public IP and format an int IPv4
 * address. Each method first passes its arguments to PatchProxy.proxy and returns that result
 * whenever isSupported is true, so a body runs only otherwise. sCarrierMap is the only state the
 * bodies change. operatorToCarrier reads and fills it, falling back to a JSON asset read by
 * getJsonFromAssets and searched by getCarrierFromJsonObject.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are five-digit MCC-MNC strings and values are carrier codes "1" to "5". The
     * double-brace block builds an anonymous HashMap subclass. operatorToCarrier adds entries at
     * run time, so the map also caches asset lookups.
     */
    private static final Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
            put("46000", "1");//中国移动
            put("46002", "1");
            put("46007", "1");
            put("46008", "1");
            put("46001", "2");//中国联通
            put("46006", "2");
            put("46009", "2");
            put("46003", "3");//中国电信
            put("46005", "3");
            put("46011", "3");
            put("46004", "4"); //卫通
            put("46020", "5"); //铁通
        }
    };

    /**
     * Resolves in three steps. An empty source gives def, and a map hit returns the stored code.
     * Otherwise the asset JSON is parsed and its value under source is used. Any exception,
     * including malformed JSON, is printed and def is returned. For example, "46001" returns "2"
     * at once, while a code missing from both the map and the JSON returns def.
     */
    public static String operatorToCarrier(Context context, String source, String def) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, source, def}, null, changeQuickRedirect, true, 798,
                new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(source)) {
                return def;
            }
            if (sCarrierMap.containsKey(source)) {
                return sCarrierMap.get(source);
            }

            String json = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
            // Empty asset text, from a missing file or a read error, caches def for this source so
            // later calls skip the asset.
            if (TextUtils.isEmpty(json)) {
                sCarrierMap.put(source, def);
                return def;
            }

            JSONObject jsonObject = new JSONObject(json);
            String carrier = getCarrierFromJsonObject(jsonObject, source);
            // Only a non-empty match is cached. A code absent from the JSON is not stored, so each
            // later call for it reads and parses the asset again.
            if (!TextUtils.isEmpty(carrier)) {
                sCarrierMap.put(source, carrier);
                return carrier;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * org.json's optString returns an empty string for a missing key, which the caller treats as
     * not found. Null comes back only for a null object or an empty code.
     */
    private static String getCarrierFromJsonObject(JSONObject jsonObject, String mccMnc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, mccMnc}, null, changeQuickRedirect, true, 800,
                new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (jsonObject == null || TextUtils.isEmpty(mccMnc)) {
            return null;
        }
        return jsonObject.optString(mccMnc);
    }

    /**
     * Joins the asset's lines with no separator, which keeps JSON valid but drops line breaks. On
     * an IOException it returns whatever was read so far, often empty, instead of throwing. The
     * reader uses the platform default charset.
     */
    private static String getJsonFromAssets(String fileName, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true, 799,
                new Class[]{String.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }



    /**
     * Runs ls -l on the path and reads only the first output line, whose fourth character is the
     * owner-execute slot of the mode string. "-rwxr-xr-x" gives 'x' and setuid "-rwsr-xr-x" gives
     * 's', both true, while "-rw-r--r--" gives '-' and false. No output, a line shorter than four
     * characters, or an IOException all give false, and the process is destroyed in finally.
     */
    public static boolean isCanExecute(String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 802,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + file);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            final String lineRead = reader.readLine();
            if (lineRead != null && lineRead.length() >= 4) {
                final char flag = lineRead.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Formats width x height pairs joined by commas. For example, 640x480 and 1280x720 give
     * "640x480,1280x720", and an empty iterable gives "".
     */
    public static String cameraSizeToSting(Iterable<Camera.Size> size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect, true, 796,
                new Class[]{Iterable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Camera.Size> it2 = size.iterator();
        while (it2.hasNext()) {
            Camera.Size v = it2.next();
            // The builder is empty only before the first pair, so commas fall between entries and
            // never in front.
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(v.width);
            sb.append('x');
            sb.append(v.height);
        }
        return sb.toString();
    }

    /**
     * Same format as cameraSizeToSting, for camera2 sizes.
     */
    public static String camera2SizeToString(android.util.Size[] size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect, true, 797,
                new Class[]{android.util.Size[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        for (android.util.Size v : size) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(v.getWidth());
            sb.append('x');
            sb.append(v.getHeight());
        }
        return sb.toString();
    }

    /**
     * Sorts the caller's list in place by width, widest first, then returns the index of the first
     * entry narrower than size. Widths 640, 1920, 1280 with size 1300 sort to 1920, 1280, 640 and
     * return 1. The method returns 0 both when the widest entry is already narrower and when no
     * entry is narrower.
     */
    public static int restSize(List<Camera.Size> sizes, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sizes, size}, null, changeQuickRedirect, true, 795,
                new Class[]{List.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int ret = 0;
        // Equal widths compare as 0, so the stable sort keeps their input order.
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                if (lhs.width > rhs.width) {
                    return -1;
                } else if (lhs.width == rhs.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width < size) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Looks up ContextCompat by reflection, first in the support library and then in AndroidX, so
     * it works with whichever is present. A checkSelfPermission result of 0, PERMISSION_GRANTED,
     * gives true. If neither class loads or the reflective call throws, the method returns true.
     */
    public static boolean checkHasPermission(Context context, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 794,
                new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Class contextCompat = null;
        try {
            contextCompat = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignored) {
        }
        if (contextCompat == null) {
            try {
                contextCompat = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignored) {
            }
        }
        if (contextCompat != null) {
            try {
                Method method = contextCompat.getMethod("checkSelfPermission", Context.class, String.class);
                int ret = (Integer) method.invoke(null, context, permission);
                return ret == 0;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    public static boolean check() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 804,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
            localBufferedReader.readLine();
        } catch (Exception ignored) {
        } finally {
            if (null != localBufferedReader) {
                try {
                    localBufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Counts entries in the installed-package list whose name equals this app's own package name
     * and returns true at two or more. One install, a null context or any exception gives false.
     */
    public static boolean checkPkg(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 803,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) return false;
        try {
            String curPkgName = context.getPackageName();
            List<PackageInfo> pkgInfoList = context.getPackageManager().getInstalledPackages(0);
            int count = 0;
            for (PackageInfo pkgInfo : pkgInfoList) {
                if (curPkgName.equals(pkgInfo.packageName)) {
                    count += 1;
                }
            }
            if (count >= 2) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isExecutable(String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 805,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + file);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), Charset.defaultCharset()));
            final String lineRead = reader.readLine();
            if (lineRead != null && lineRead.length() >= 4) {
                final char flag = lineRead.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Requests ifconfig.co's JSON endpoint with two-second connect and read timeouts and returns
     * its "ip" field. A non-200 status, a timeout, a parse error, a missing field or a main-thread
     * network exception all end in the empty string held in ip. The call blocks until the response
     * arrives or times out.
     */
    public static String getNetIp() {
        String ip = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 806,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String urlStr = "https://ifconfig.co/json";
            URL url = new URL(urlStr);
            URLConnection connection = url.openConnection();
            HttpURLConnection httpUrl = (HttpURLConnection) connection;
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            int responseCode = httpUrl.getResponseCode();

            if (responseCode == 200) { // 正常响应
                // 从流中读取响应信息
                InputStream is = httpUrl.getInputStream(); // 获取输入流
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8")); // 包装字节流为字符流
                String line = null;
                StringBuilder response = new StringBuilder();
                while ((line = br.readLine()) != null) { // 循环读取流
                    // Lines are rejoined with newlines, then the whole body is parsed as one JSON
                    // object.
                    response.append(line + "\n");
                }
                is.close(); // 关闭流

                JSONObject json = new JSONObject(response.toString());
                return json.getString("ip");
            }
        } catch (Exception e) {

        }
        return ip;
    }

    public static String intIP2StringIP(int ip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 801,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }



}
