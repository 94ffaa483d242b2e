/*
 * Adapts a CacheRecord to PluginInfo as a record that is never installed, reading name, version,
 * file, MD5 and the load-after-install flag straight from the record. It cannot load itself unless
 * PatchProxy supplies a result, and it compares equal to any PluginInfo with the same name and
 * version.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class PluginRecord implements PluginInfo {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final CacheRecord info;
	
	public PluginRecord(CacheRecord restoreInfo) {
		info = restoreInfo;
	}

	@Override
	public String getName() {
		return info.name;
	}

	@Override
	public String getVersion() {
		return info.version;
	}

	@Override
	public File getFile() {
		return info.file;
	}

	@Override
	public boolean shouldLoadAfterInstall() {
		return info.loadAfterInstall;
	}

	@Override
	public void delete() throws PluginException {
		PatchProxyResult patchProxyResult;
		// Deletes the backing file when it exists; a missing file or a failed delete is ignored
		// rather than reported.
		if (!(patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], Void.TYPE)).isSupported) {
			File file = getFile();
			if (file.exists()) {
				file.delete();
				return;
			}
		} else {
			return;
		}
	}

	@Override
	public LoadedPlugin load(Context context) throws PluginException {

		PatchProxyResult patchProxyResult;
		if (!(patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 913, new Class[]{Context.class}, LoadedPlugin.class)).isSupported) {
			// Without a PatchProxy result, loading always fails with a PluginException.
			throw new PluginException("Not allowed");
		} else {
			return (LoadedPlugin) patchProxyResult.result;
		}
	}

	@Override
	public String getMd5() {
		return info.md5;
	}

	@Override
	public boolean isInstalled() {
		// Always false, so InstallTask sends these records to install rather than load.
		return false;
	}

	@Override
	public Application getApplication() {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		PatchProxyResult patchProxyResult;
		if (!(patchProxyResult = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 915, new Class[] { Object.class }, Boolean.TYPE)).isSupported) {
			if (this == obj) {
				return true;
			}

			// Any PluginInfo implementation can compare equal, not only PluginRecord; a null name
			// or version matches only null.
			if (!(obj instanceof PluginInfo)) {
				return false;
			}

			PluginInfo plugin = (PluginInfo)obj;
			if (this.getName() != null ? !this.getName().equals(plugin.getName()) : plugin.getName() != null) {
				return false;
			}

			if (this.getVersion() != null ? this.getVersion().equals(plugin.getVersion()) : plugin.getVersion() == null) {
				return true;
			}

			return false;
		} else {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
	}

	@Override
	public int hashCode() {
		PatchProxyResult patchProxyResult;
		if (!(patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], Integer.TYPE)).isSupported) {
			// Hashes only name and version, matching equals; for example, a record with both null
			// hashes to 0.
			int result = this.getName() != null ? this.getName().hashCode() : 0;
			result = 31 * result + (this.getVersion() != null ? this.getVersion().hashCode() : 0);
			return result;
		} else {
			return ((Integer) patchProxyResult.result).intValue();
		}
	}
}
