/*
 * Runs one request against an ordered list of base URLs, moving to the next entry when an attempt
 * fails with HttpException or IOException. Subclasses supply doRequest, and each Execute overload
 * funnels into the four-argument form, which retries by recursing with the next index. The first
 * list passed in is kept in origin and reordered so that a host which answered after a failover
 * moves to the front. Before each attempt, initDomain records the current and previous host, and
 * netStatusQueryMap copies those values into a caller's map.
 */
package com.obratix.android.uo.api;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class BSGameAuthOperation<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String original_domain = "";
    private String domain = "";
    private int domain_switch_count = 0;
    private final int HTTP = "http://".length();
    private LinkedList<String> origin;

    /**
     * Performs the call to the given URL. HttpException and IOException make Execute try the next
     * URL, while ObraTixProxyApiException goes straight to the caller.
     */
    public abstract T doRequest(String str) throws ObraTixProxyApiException, HttpException, IOException;

    public T Execute(int node, LinkedList<String> originAll) throws ObraTixProxyApiException {
        // When PatchProxy reports isSupported, its result replaces the method body; most methods
        // here start with this check.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(node), originAll}, this, changeQuickRedirect, false,
                2961, new Class[]{int.class, LinkedList.class}, Object.class);
        if (redirect.isSupported) {
            return (T) redirect.result;
        }
        return Execute(node, originAll, "", 0);
    }

    public void initDomain(int node) {
        if (!PatchProxy.proxy(new Object[]{new Integer(node)}, this, changeQuickRedirect, false, 2964,
                new Class[]{int.class}, void.class).isSupported) {
            int httpLength = this.HTTP;
            // For node 2, original_domain becomes entry 1 and domain becomes entry 2, both without
            // the prefix, and the count becomes 2. At node 0, original_domain keeps its earlier
            // value. A negative node changes nothing, and so does a null list.
            if (node > 0 && this.origin != null) {
                this.original_domain = this.origin.get(node - 1).toString().substring(httpLength).toString();
                this.domain = this.origin.get(node).toString().substring(httpLength).toString();
                this.domain_switch_count = node;
            } else if (node == 0 && this.origin != null) {
                this.domain = this.origin.get(node).toString().substring(httpLength).toString();
                this.domain_switch_count = node;
            }
        }
    }

    public void netStatusQueryMap(Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 2965, new Class[]{Map.class},
                void.class).isSupported) {
            map.put("original_domain", this.original_domain);
            map.put("domain", this.domain);
            map.put("domain_switch_count", String.valueOf(this.domain_switch_count));
        }
    }

    public T Execute(int node, LinkedList<String> originAll, String targetUrl) throws ObraTixProxyApiException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(node), originAll, targetUrl}, this,
                changeQuickRedirect, false, 2962, new Class[]{int.class, LinkedList.class, String.class}, Object.class);
        if (redirect.isSupported) {
            return (T) redirect.result;
        }
        return Execute(node, originAll, targetUrl, 0);
    }

    public T Execute(int i, LinkedList<String> linkedList, String str, int i_count) throws ObraTixProxyApiException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(i), linkedList, str, new Integer(i_count)}, this,
                changeQuickRedirect, false, 2963, new Class[]{int.class, LinkedList.class, String.class, int.class}, Object.class);
        if (redirect.isSupported) {
            return (T) redirect.result;
        }
        LinkedList<String> origin = linkedList;
        // On the first call the list is stored and a copy is walked. Moving an entry within origin
        // after a success therefore cannot shift the indexes being iterated.
        if (this.origin == null && linkedList != null) {
            this.origin = linkedList;
            origin = new LinkedList<>(this.origin);
        }
        initDomain(i);
        if (i >= origin.size()) {
            return null;
        }
        String url = origin.get(i);
        T response;
        try {
            response = doRequest(url);
        } catch (HttpException e) {
            // While more URLs remain, the next one is tried with the same arguments. Only the last
            // failure becomes an error code.
            int i2 = i + 1;
            if (i2 < origin.size()) {
                return Execute(i2, origin, str, i_count);
            }
            int resultCode;
            try {
                LogUtils.e("HttpException = " + e.getMessage());
                // EasyHttpClient reports status errors as "HTTP <code>", so "HTTP 503" parses to
                // 503. A message in any other form, or no message, fails here and is treated as a
                // client error.
                resultCode = Integer.parseInt(e.getMessage().replace("HTTP ", ""));
            } catch (Exception ex) {
                Map<String, String> map = new HashMap<>();
                map.put("errormessage", e.getLocalizedMessage());
                UOTrackUtil.trackProtocolEvent("protocalClientError", map);
                ex.printStackTrace();
                throw new ObraTixProxyApiException(-400, "请检查网络");
            }
            // A status of 500 or above maps to -500 and a lower status to -400, each after a
            // tracking event with the exception's message.
            if (resultCode >= 500) {
                Map<String, String> map2 = new HashMap<>();
                map2.put("errormessage", e.getLocalizedMessage());
                UOTrackUtil.trackProtocolEvent("protocalServerError", map2);
                throw new ObraTixProxyApiException(-500, "服务端错误");
            }
            Map<String, String> map3 = new HashMap<>();
            map3.put("errormessage", e.getLocalizedMessage());
            UOTrackUtil.trackProtocolEvent("protocalClientError", map3);
            throw new ObraTixProxyApiException(-400, "请检查网络");
        } catch (IOException e2) {
            // An I/O failure on the last URL means no host was reachable, reported as code -1.
            if (i + 1 >= origin.size()) {
                UOTrackUtil.trackProtocolEvent("protocalNoNetwork");
                throw new ObraTixProxyApiException(-1, "请检查网络");
            }
            return Execute(i + 1, origin, str, i_count);
        } catch (ObraTixProxyApiException e3) {
            throw e3;
        }
        // the host that answered is tried first next time
        if (i > 0 && this.origin != null) {
            this.origin.remove(url);
            this.origin.addFirst(url);
        }
        return response;
    }
}
