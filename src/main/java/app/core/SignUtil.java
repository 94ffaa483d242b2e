/*
 * Builds a request signature from a parameter map. The values are joined in ascending key order,
 * and the string is hashed by Md5Util with the secret from the launcher config.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SignUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildSignature(HashMap<String, Object> hashMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap}, null, changeQuickRedirect, true, 2516, new Class[]{HashMap.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (hashMap == null || hashMap.isEmpty()) {
            return "";
        } else {
            List<String> sortedKeys = sortedKeys(hashMap.keySet());
            StringBuilder sb = new StringBuilder();
            for (String next : sortedKeys) {
                // Only values are joined, not keys, so {b=2, a=1} becomes "12", and a null value
                // adds "null".
                sb.append(hashMap.get(next));
            }
            return Md5Util.md5(sb.toString(), WeChatMiniProgramLauncher.getInstance().getConfig().getSecret());
        }
    }

    public static List<String> sortedKeys(Set<String> set) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set}, null, changeQuickRedirect, true, 2517, new Class[]{Set.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (set == null || set.isEmpty()) {
            // The empty result is immutable, so callers must not add to it.
            return Collections.emptyList();
        } else {
            // The keys are copied into a new list and sorted in natural String order, which is
            // case-sensitive, so "Z" sorts before "a".
            ArrayList arrayList = new ArrayList(set);
            Collections.sort(arrayList);
            return arrayList;
        }
    }
}
