/*
 * Holds the known plugin descriptions and turns them into plugin instances under the installed
 * manager's work directory. setItems must run before createPluginList, which reads the sorted copy
 * that setItems stores and would fail on the initial null list. createPluginList skips entries
 * whose status is "2". It reports any entry whose directory cannot be created to the given
 * listener instead of failing the whole list.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PluginRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final InstalledPluginManager pluginManager;

    /**
     * Null until setItems runs; after that it is a sorted copy, which is empty when null was
     * passed.
     */
    public List<PluginInfo> items;

    public PluginRegistry(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setItems(final List<PluginInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 478, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items == null) {
            this.items = new ArrayList<PluginInfo>();
            return;
        }

        // Copying first means sorting never reorders the caller's list, and later changes to that
        // list do not affect this registry.
        this.items = new ArrayList<PluginInfo>(items);
        // Collections.sort is stable, so items with equal sort keys keep their input order.
        Collections.sort(this.items, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int compareItems(PluginInfo selfItem, PluginInfo otherItem) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selfItem, otherItem}, this, changeQuickRedirect, false, 480, new Class[]{PluginInfo.class, PluginInfo.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return CompareUtils.compare(selfItem.getSortKey(), otherItem.getSortKey());
            }

            @Override
            public int compare(Object object, Object object2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, object2}, this, changeQuickRedirect, false, 481, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return compareItems((PluginInfo) object, (PluginInfo) object2);
            }
        });
    }

    public List<PluginInstance> createPluginList(PluginErrorListener messenger) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messenger}, this, changeQuickRedirect, false, 479, new Class[]{PluginErrorListener.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Sized to the item count, which is the most entries the result can hold.
        List<PluginInstance> result = new ArrayList<PluginInstance>(this.items.size());
        File pluginWorkDir = this.pluginManager.getPluginWorkDir();
        for (PluginInfo item : this.items) {
            if ("2".equals(item.status))
                continue;
            try {
                result.add(new PluginInstance(item, pluginWorkDir));
            } catch (FileDirCreateException e) {
                // The failed item is left out, and the loop moves on to the next one.
                messenger.onError(e);
            }
        }
        return result;
    }
}
