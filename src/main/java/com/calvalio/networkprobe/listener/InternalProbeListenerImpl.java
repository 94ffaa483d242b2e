/*
 * Bridges a probe run's internal callbacks to an OnProbeListener and to analytics reporting for
 * one action. Each host finish or error, and each onError, is reported as a probe_network event.
 * The event carries network type, SIM operator and a trigger label derived from the action type.
 * When displayResult is set, onProbeOneHostStart creates a ProbeRecordBean per request path,
 * notify fills and forwards it, and onComplete hands over all records. Once the action is
 * cancelled, listener callbacks stop but event reports still go out.
 */
package com.calvalio.networkprobe.listener;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternalProbeListenerImpl implements InternalProbeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Records keyed by request path; a second start for the same path keeps the first record.
     */
    private Map<String, ProbeRecordBean> records = new HashMap<>();
    private final OnProbeListener mListener;
    private Context mContext;
    private final IAction action;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private boolean displayResult;
    private final String mEventSourceTypeStr;


    public InternalProbeListenerImpl(Context context, IAction action, OnProbeListener listener) {
        this.mContext = context;
        this.action = action;
        // Type 1 maps to sdk, type 2 to user and any other type to cp; the label is sent as
        // trigger_type.
        this.mEventSourceTypeStr = (action.getType() == 1) ?
                "sdk" :
                (action.getType() == 2) ?
                        "user" :
                        "cp";
        // Type 1 actions collect no records, so no per-host results are forwarded and their
        // onComplete delivers an empty list.
        this.displayResult = action.getType() != 1;
        this.mListener = listener;

        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Maps a protocol number to the event label. 3 yields udp, while ProbeRecordBean renders the
     * same type with its TCP layout; unlisted values yield unknown.
     */
    private String getEventId(int protocol) {
        String eventId;
        switch (protocol) {
            case 1:
                eventId = "http";
                break;
            case 2:
                eventId = "tcp";
                break;
            case 3:
                eventId = "udp";
                break;
            case 5:
                eventId = "websocket";
                break;
            case 6:
                eventId = "download";
                break;
            default:
                eventId = "unknown";
                break;
        }
        return eventId;
    }

    /**
     * Adds network_type and network_available (1 or 0) from the active network; with no active
     * network nothing is added.
     */
    private void getNetworkInfo(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3736, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return;
            }
            params.put("network_type", networkInfo.getTypeName());
            params.put("network_available", networkInfo.isAvailable() ? "1" : "0");
        }
    }

    /**
     * Adds operator only when this process holds READ_PHONE_STATE, and reports an empty operator
     * name as unknown. Without the permission the key is left out.
     */
    private void getSimOperator(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3737, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (telephonyManager != null) {
            if (mContext.checkPermission(Manifest.permission.READ_PHONE_STATE,
                    android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                String op = telephonyManager.getSimOperatorName();
                params.put("operator", TextUtils.isEmpty(op) ? "unknown" : op);
            }
        }
    }

    /**
     * Copies each outcome field of the response onto the record stored under the same path and
     * forwards that record. It relies on onProbeOneHostStart having stored one, so the path must
     * match exactly.
     */
    private void notify(ProbeResponse data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3733, new Class[]{ProbeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        ProbeRecordBean item = records.get(data.probeRequest.getPath());
        item.result = data.result;
        item.msg = data.msg;
        item.inetAddressList = data.inetAddressList;
        item.curInetAddress = data.inetAddress;
        item.connectCost = data.connectCost;
        item.totalCost = data.totalCost;
        item.pingResult = data.pingResult;
        item.pingCost = data.pingCost;
        item.pingInetAddress = data.pingInetAddress;
        mListener.onProbeOneHostFinish(item);
    }

    /**
     * Converts the response with toMap and reports it through the map-based overload.
     */
    private void reportEvent(String clsName, ProbeResponse data) {
        if (PatchProxy.proxy(new Object[]{clsName, data}, this, changeQuickRedirect, false, 3734, new Class[]{String.class, ProbeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        reportEvent(clsName, data.toMap());
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onStart");
    }

    @Override
    public void onDnsForHost(String host, List<InetAddress> addresses, int cost) {
        if (PatchProxy.proxy(new Object[]{host, addresses, new Integer(cost)}, this, changeQuickRedirect, false, 3727, new Class[]{String.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onDnsForHost--->" + host);
    }

    @Override
    public void onProbeOneHostStart(ProbeRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 3728, new Class[]{ProbeRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancelled action creates no record; later notify calls are also skipped by their own
        // cancel checks.
        if (action.isCanceled()) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onProbeOneHostStart--->" + request.getPath());
        if (displayResult) {
            ProbeRecordBean item = records.get(request.getPath());
            if (item == null) {
                records.put(request.getPath(), new ProbeRecordBean(request.protocol, request.getPath()));
            }
        }
    }

    @Override
    public void onProbeOneHostFinish(ProbeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3729, new Class[]{ProbeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reporting comes before the cancel check, so a cancelled run still sends its event while
        // the listener is skipped.
        reportEvent(getEventId(response.probeRequest.protocol), response);
        if (action.isCanceled()) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onProbeOneHostFinish--->" + response.probeRequest.getPath());
        if (displayResult) {
            notify(response);
        }
    }

    @Override
    public void onProbeOneHostError(ProbeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3730, new Class[]{ProbeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handled the same way as a finish: report first, then notify unless cancelled.
        reportEvent(getEventId(response.probeRequest.protocol), response);
        if (action.isCanceled()) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onProbeOneHostError--->" + response.probeRequest.getPath());
        if (displayResult) {
            notify(response);
        }
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (action.isCanceled()) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onComplete");
        // The list follows HashMap iteration order, not the order in which hosts started.
        List<ProbeRecordBean> data = new ArrayList<>(records.size());
        for (String key : records.keySet()) {
            data.add(records.get(key));
        }
        mListener.onComplete(data);
    }

    @Override
    public void onError(String clsName, String message, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{clsName, message, params}, this, changeQuickRedirect, false, 3732, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // params is reported, and so extended with network and trigger keys, before the cancel
        // check.
        reportEvent(clsName, params);

        if (action.isCanceled()) {
            return;
        }
        LogUtil.d("NetstatCheck", "[ProbeListener]onError--->" + message);
        mListener.onError(message);
    }

    /**
     * Writes network, operator and trigger_type entries into the given map itself, so the caller's
     * map is changed. It then sends that map as one probe_network event, passing clsName twice.
     */
    private void reportEvent(String clsName, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{clsName, params}, this, changeQuickRedirect, false, 3735, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        getNetworkInfo(params);
        getSimOperator(params);
        params.put("trigger_type", mEventSourceTypeStr);


        Track.getInstance().reportCustomEvent(true, "probe_network", clsName, clsName, "1", params);
    }
}
