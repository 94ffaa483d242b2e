/*
 * Builds and shows a network diagnostic report in one screen, tinting its buttons with a colour
 * passed in the launch intent. Pressing the action button clears the shared text buffer and
 * appends device, network and user sections at once. It then starts an asynchronous probe whose
 * callbacks append one block per host, update the text view through posted runnables and restore
 * the buttons when the probe completes or fails. The copy button puts the whole buffer on the
 * clipboard. onDestroy cancels the running probe. Every method first asks PatchProxy.proxy for a
 * replacement and returns that result instead of running its own body when isSupported is true.
 */
package com.calvalio.networkprobe.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.utils.CloseableUtil;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class NetworkProbeActivity extends Activity {

    /**
     * Passed to every PatchProxy.proxy call in this class; the static getIntent passes null as its
     * target instead of an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The intent extra keys written by getIntent and read back in initView; both sides must use
     * these same constants.
     */
    private static final String PARAM_NAME_THEME_COLOR = "themeColor";
    private static final String PARAM_NAME_UID = "uid";

    /**
     * Read from the intent in initView and printed unchecked by getUserInfo, so a missing extra
     * shows as "null" in the report.
     */
    private String uid;
    private ConnectivityManager connectivityManager;
    private TextView mTv;
    private ScrollView mScrollView;
    /**
     * Holds the whole report text and is shared by the section builders, the probe callbacks and
     * copyContent. Each new run clears it first. StringBuffer is synchronized, so appends from the
     * probe callbacks, which may run off the main thread, do not interleave within a single call.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * The probe started by the latest action press, kept so that onDestroy can cancel it.
     */
    private IAction curAction;
    private Button btnAction;
    private Button btnCopy;

    /**
     * Builds the launch intent. It rejects a null context or an empty colour, and it validates the
     * colour by parsing it before putting both extras in.
     */
    public static Intent getIntent(Context context, String themeColor, String uid) throws IllegalArgumentException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, themeColor, uid}, null, changeQuickRedirect, true, 3811, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        if (context == null || TextUtils.isEmpty(themeColor)) {
            throw new IllegalArgumentException("param is null, please check");
        }
        // The parsed value is discarded. The call runs only so that an unparsable colour string
        // throws IllegalArgumentException here rather than later in initView.
        Color.parseColor(themeColor);
        Intent intent = new Intent(context, NetworkProbeActivity.class);
        intent.putExtra(PARAM_NAME_THEME_COLOR, themeColor);
        intent.putExtra(PARAM_NAME_UID, uid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patched replacement handles onCreate, the layout, connectivity manager and
        // listeners are never set up.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3810, new Class[]{Bundle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name through ResourceUtil, so renaming a
        // resource breaks the lookup at runtime rather than at build time.
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_network_probe_result"));
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        initView();
    }

    private void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3812, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // The two buttons are found before the intent is read because their backgrounds are
        // recoloured there.
        btnAction = findViewById(ResourceUtil.getId(this, "gsc_network_probe_btn_action"));
        btnCopy = findViewById(ResourceUtil.getId(this, "gsc_network_probe_btn_copy"));

        Intent intent = getIntent();
        if (intent != null) {
            try {
                uid = intent.getStringExtra(PARAM_NAME_UID);
                // A missing or invalid colour extra makes parseColor throw. A button background
                // that is not a GradientDrawable makes the cast throw. Both cases land in the
                // catch below.
                int themeColor = Color.parseColor(intent.getStringExtra(PARAM_NAME_THEME_COLOR));
                GradientDrawable drawableAction = (GradientDrawable) btnAction.getBackground();
                GradientDrawable drawableCopy = (GradientDrawable) btnCopy.getBackground();
                drawableAction.setColor(themeColor);
                drawableCopy.setColor(themeColor);
            } catch (Exception e) {
                // finish() does not return from this method, so the rest of initView still runs
                // and wires the listeners while the activity closes.
                Toast.makeText(getApplicationContext(), "Param Illegal", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Param Illegal", Toast.LENGTH_SHORT).show();
            finish();
        }

        mScrollView = (ScrollView) findViewById(ResourceUtil.getId(this, "gsc_network_probe_scroll_view"));
        mTv = (TextView) findViewById(ResourceUtil.getId(this, "gc_network_probe_tv_content"));
        // The back and close buttons behave the same way: both just finish the activity.
        findViewById(ResourceUtil.getId(this, "gsc_network_probe_btn_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3823, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                finish();
            }
        });
        findViewById(ResourceUtil.getId(this, "gsc_network_probe_btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3824, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                finish();
            }
        });
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3825, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                copyContent();
            }
        });

        // Runs one full diagnostic pass. It resets the screen, writes the local sections
        // synchronously and then hands the per-host results to the asynchronous probe.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3826, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                findViewById(ResourceUtil.getId(NetworkProbeActivity.this, "gsc_network_probe_tips")).setVisibility(View.GONE);
                // Clears the previous run so that the new report and any later copy contain only
                // this pass.
                stringBuffer.delete(0, stringBuffer.length());
                // Re-enables copy after copyContent disabled it, but keeps it hidden until
                // onComplete shows it again.
                btnCopy.setEnabled(true);
                btnCopy.setVisibility(View.GONE);
                // With no active network, the probe is not started, the action button stays
                // enabled and only the unavailable message is shown.
                if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
                    mTv.setText(ResourceUtil.getStringId(v.getContext(), "gsc_network_probe_network_unavailable"));
                } else {
                    // Disabled while the probe runs so that a second press cannot start an
                    // overlapping probe. It is re-enabled by onError or onComplete.
                    btnAction.setEnabled(false);
                    btnAction.setText(ResourceUtil.getStringId(mTv.getContext(), "gsc_on_network_probe"));
                    // The order of these calls sets the order of the sections in the report:
                    // device, then network, then UID. Each call also refreshes the text view.
                    getDeviceInfo();
                    getNetworkInfo();
                    getUserInfo();
                    // Posted so that the scroll runs after the view has processed the text just
                    // set, letting it reach the new bottom.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            if (mScrollView != null) {
                                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    });
                    // The returned action replaces any earlier one in curAction, so onDestroy
                    // cancels only the latest probe.
                    curAction = GscNetworkProbeHelper.probeNetwork(v.getContext(), 2, new OnProbeListener() {

                        // Called once per probed host. Records are appended to the buffer right
                        // away, while the text view is refreshed on the view's thread through
                        // post.
                        @Override
                        public void onProbeOneHostFinish(ProbeRecordBean probeRecordBean) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRecordBean}, this, changeQuickRedirect, false, 3828, new Class[]{ProbeRecordBean.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            if (probeRecordBean != null) {
                                // Appends the record's string form, followed by a blank line that
                                // separates the host blocks.
                                stringBuffer.append(probeRecordBean);
                                stringBuffer.append("\n\n");
                                if (mTv != null) {
                                    mTv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3831, new Class[0], Void.TYPE);
                                            if (proxyResult.isSupported) {
                                                return;
                                            }
                                            if (mTv != null) {
                                                mTv.setText(stringBuffer.toString());
                                                // A second post queues the scroll behind the text
                                                // update, so the scroll measures the new, longer
                                                // content.
                                                mTv.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3832, new Class[0], Void.TYPE);
                                                        if (proxyResult.isSupported) {
                                                            return;
                                                        }
                                                        if (mScrollView != null) {
                                                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(final String msg) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3830, new Class[]{String.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            LogUtil.e("NetstatCheck", "[Activity][onFail] " + msg);
                            // The callback may come off the main thread, so the views are updated
                            // inside the posted runnable.
                            if (mTv != null) {
                                mTv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3834, new Class[0], Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                        // On failure the whole text is replaced by the error
                                        // message, although the buffer and its partial report stay
                                        // unchanged for a later copy.
                                        btnAction.setEnabled(true);
                                        btnAction.setText(ResourceUtil.getStringId(mTv.getContext(), "gsc_start_network_probe_again"));
                                        mTv.setText(msg);
                                    }
                                });
                            }
                        }

                        // Only restores the controls. The text already shows every record appended
                        // by onProbeOneHostFinish, so the list argument is not read.
                        @Override
                        public void onComplete(List<ProbeRecordBean> probeRecordBeans) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRecordBeans}, this, changeQuickRedirect, false, 3829, new Class[]{List.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            LogUtil.d("NetstatCheck", "[Activity][onSuccess] ");
                            if (mTv != null) {
                                mTv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3833, new Class[0], Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                        if (btnAction != null) {
                                            btnAction.setEnabled(true);
                                            btnAction.setText(ResourceUtil.getStringId(mTv.getContext(), "gsc_start_network_probe_again"));
                                            // The copy button becomes visible only after a
                                            // successful run, never after onError.
                                            btnCopy.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3822, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onDestroy();
        // Stops a probe that is still running when the screen closes, so its callbacks stop
        // posting to destroyed views.
        GscNetworkProbeHelper.cancel(curAction);
    }


    /**
     * Copies the current buffer as plain text, then disables the button until the next action
     * press re-enables it.
     */
    public void copyContent(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3821, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("network_probe_result", stringBuffer.toString());
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this,"copy success",Toast.LENGTH_SHORT).show();
        btnCopy.setEnabled(false);
    }

    /**
     * Appends the first report section: a local timestamp, the device build fields and this
     * package's version code and name.
     */
    public void getDeviceInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Uses the default locale and time zone, so the timestamp reads as local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        stringBuffer.append(format.format(new Date()));
        stringBuffer.append("\n");
        stringBuffer.append("Manufacturer:");
        stringBuffer.append(Build.MANUFACTURER);
        stringBuffer.append("\n");
        stringBuffer.append("Brand:");
        stringBuffer.append(Build.BRAND);
        stringBuffer.append("\n");
        stringBuffer.append("Model:");
        stringBuffer.append(Build.MODEL);
        stringBuffer.append("\n");
        stringBuffer.append("Android Build Version:");
        stringBuffer.append(Build.VERSION.SDK_INT);
        stringBuffer.append("\n");
        // If the package lookup fails, the version lines are skipped, but the closing blank line
        // below is still written.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            stringBuffer.append("VersionCode:");
            stringBuffer.append(packageInfo.versionCode);
            stringBuffer.append("\n");
            stringBuffer.append("VersionName:");
            stringBuffer.append(packageInfo.versionName);
        } catch (Exception e) {
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        }
        stringBuffer.append("\n\n");
        mTv.setText(stringBuffer.toString());
    }

    /**
     * Appends the network section. The operator line appears only with phone-state permission, and
     * type lines only when there is an active network. The gateway, address and DNS lines follow,
     * then a blank line.
     */
    public void getNetworkInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            // Checks the permission for this process's own pid and uid, so the operator line is
            // silently left out when the permission is not granted.
            if (NetworkProbeActivity.this.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED) {
                stringBuffer.append("Operator:");
                String opt = tm.getSimOperatorName();
                stringBuffer.append(opt);
                stringBuffer.append("\n");
            }
        }
        // Recovers a manager when onCreate did not obtain one, since the next line dereferences
        // it.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null) {
            stringBuffer.append("Network Connected:");
            stringBuffer.append(info.isAvailable());
            stringBuffer.append("\n");
            stringBuffer.append("Network Type:");
            stringBuffer.append(info.getTypeName());
            stringBuffer.append("\n");
        }
        stringBuffer.append("Local Gateway:");
        stringBuffer.append(getGateWay());
        stringBuffer.append("\n");
        // Appends its own lines straight into the buffer instead of returning a string.
        getIpAddress();
        stringBuffer.append("\n");
        mTv.setText(stringBuffer.toString());
    }

    private String getGateWay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3816, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedReader reader = null;
        try {
            Process ip = Runtime.getRuntime()
                    .exec("ip route list table 0");
            reader = new BufferedReader(new InputStreamReader(ip.getInputStream()));
            String line = reader.readLine();
            // No output makes line null, and a line with fewer than three tokens makes the index
            // fail. Either exception is caught and the method falls back to 0.0.0.0.
            String address = line.split("\\s+")[2];
            return address;
        } catch (Exception e) {
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            CloseableUtil.close(reader);
        }
        return "0.0.0.0";
    }

    /**
     * Appends the UID section taken from the intent extra and refreshes the text view.
     */
    public void getUserInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3815, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        stringBuffer.append("UID:");
        stringBuffer.append(uid);
        stringBuffer.append("\n\n");
        mTv.setText(stringBuffer.toString());
    }

    /**
     * Get IP Address, eg: 203.0.113.10
     */
    public void getIpAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3817, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // From API 23 the address and DNS come from the active network's LinkProperties. Older
        // versions use Wi-Fi info or an interface scan, plus the getprop output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network net = connectivityManager.getActiveNetwork();
            // With no active network this returns without writing any IP or DNS line, so the
            // report goes straight from the gateway to a blank line.
            if (net == null) {
                return;
            }
            // IP Address, LinkLocal
            LinkProperties linkProperties = connectivityManager.getLinkProperties(net);
            List<LinkAddress> linkAddress = linkProperties.getLinkAddresses();
            if (linkAddress != null && linkAddress.size() > 0) {
                for (LinkAddress addr : linkAddress) {
                    InetAddress address = addr.getAddress();
                    // Takes the first address that is not link-local and stops, so at most one IP
                    // line is written even on a dual-stack link.
                    if (address != null && !address.isLinkLocalAddress()) {
                        stringBuffer.append("IP Address:");
                        stringBuffer.append(address.getHostAddress());
                        stringBuffer.append("\n");
                        break;
                    }
                }
            }
            // local DNS
            List<InetAddress> dnss = linkProperties.getDnsServers();
            // All DNS servers go on one line, each followed by a space. The line is left out when
            // the list is empty.
            if (dnss != null && dnss.size() > 0) {
                stringBuffer.append("Local DNS:");
                for (InetAddress add : dnss) {
                    if (add != null) {
                        stringBuffer.append(add.getHostAddress());
                        stringBuffer.append(" ");
                    }
                }
                stringBuffer.append("\n");
            }
        } else {
            // The label is written before the lookup, so the line still appears when the fallback
            // returns null. StringBuffer then prints the text "null".
            stringBuffer.append("IP Address:");
            // IP Address
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager.isWifiEnabled()) {
                // Wi-Fi reports the IPv4 address as a packed int, which intToIp turns into dotted
                // form.
                int ipAddress = mWifiManager.getConnectionInfo().getIpAddress();
                stringBuffer.append(intToIp(ipAddress));
            } else {
                stringBuffer.append(getIpAddressFromNetworkInterface());
            }
            stringBuffer.append("\n");
            // Local DNS
            getDnsFromCommand();
        }
    }

    private String intToIp(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3819, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Returns the first address that is neither loopback nor link-local on an interface that is
     * up. It returns null when interfaces cannot be listed or none qualifies.
     */
    private String getIpAddressFromNetworkInterface() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3820, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String localAddress = null;
        Enumeration<NetworkInterface> en = null;

        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        }
        if (en == null) {
            return null;
        }

        // The loop condition stops the outer scan as soon as the inner loop has found an address.
        for (; TextUtils.isEmpty(localAddress) && en.hasMoreElements(); ) {
            NetworkInterface netInterface = en.nextElement();
            // If isUp throws, the exception is only logged and the interface is still searched for
            // addresses.
            try {
                if (!netInterface.isUp()) {
                    continue;
                }
            } catch (Exception e) {
                if (LogUtil.isDebuggable) {
                    e.printStackTrace();
                }
            }
            Enumeration<InetAddress> address = netInterface.getInetAddresses();
            if (address == null) {
                continue;
            }
            for (; address.hasMoreElements(); ) {
                InetAddress addr = address.nextElement();
                // IPv6 addresses qualify too, so the result can be an IPv6 string when one comes
                // first.
                if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                    localAddress = addr.getHostAddress();
                    break;
                }
            }
        }
        return localAddress;
    }

    /**
     * Reads the DNS servers from the system properties listed by getprop.
     */
    private void getDnsFromCommand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3818, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Process process;
        InputStream is = null;
        LineNumberReader inputReader = null;
        try {
            // Each getprop output line has the form "[name]: [value]". Lines without the "]: ["
            // separator are skipped.
            process = Runtime.getRuntime().exec("getprop");
            is = process.getInputStream();
            inputReader = new LineNumberReader(new InputStreamReader(is));

            String name;
            String address;
            String line;
            int index;
            stringBuffer.append("Local DNS:");
            while ((line = inputReader.readLine()) != null) {
                index = line.indexOf("]: [");
                if (index == -1) {
                    continue;
                }
                name = line.substring(1, index);
                address = line.substring(index + 4, line.length() - 1);
                // Matches only names ending in .dns or .dns1 to .dns4. Every matching property is
                // printed, so the same server can appear more than once.
                if (name.endsWith(".dns") || name.endsWith(".dns1") || name.endsWith(".dns2") || name.endsWith(".dns3")
                        || name.endsWith(".dns4")) {
                    // If getByName throws for an unusual value, the loop stops there and the rest
                    // of the properties are skipped.
                    InetAddress dns = InetAddress.getByName(address);
                    if (dns != null) {
                        stringBuffer.append(dns.getHostAddress());
                        stringBuffer.append(" ");
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // Runs in finally so that the DNS line always ends with a newline, even when the
            // command fails partway through.
            stringBuffer.append("\n");
            CloseableUtil.close(is);
            CloseableUtil.close(inputReader);
        }
    }

}
