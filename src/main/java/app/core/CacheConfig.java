/*
 * Holds cache settings in one lazily created shared instance: disk cache directory and size,
 * memory cache size, thread count, policy, SharedPreferences name and the application Context.
 * Callers chain getInstance().configure(...) and call init(context), which fills in the Context
 * and the directory paths. The getters then replace unset, empty or non-positive values with
 * defaults. Several methods first ask PatchProxy and return its result instead when it reports
 * isSupported.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 缓存的配置类，用于设置磁盘磁盘缓存，及线程池大小
 */
public class CacheConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CacheConfig instance;
    public long diskCacheSize;
    public int memCacheSize;

    public String diskCacheDir;
    public int threadCount;
    public int policy;
    public Context context;
    public static String cacheDirPath;
    /**
     * Integer division of the JVM heap limit, computed once when the class loads; for example, a
     * 268435456-byte max heap gives 33554432 bytes.
     */
    public static final int defaultMemCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);//默认内存缓存大小为最大内存的1/8
    public String sharedPrefName;

    public static CacheConfig getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1024, new Class[0], CacheConfig.class);
        if (proxyResult.isSupported) {
            return (CacheConfig) proxyResult.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CacheConfig.class) {
                if (instance == null) {
                    instance = new CacheConfig();
                }
            }
        }
        return instance;
    }

    /**
     * @param diskCacheDir 磁盘缓存全路径。为空时，内部将使用 FilesDir
     * @param diskCacheSize 磁盘缓存空间大小，不大于0时默认为 52428800
     * @param threadCount 线程个数
     * @return CacheConfig
     */
    public CacheConfig configure(String diskCacheDir, long diskCacheSize, int threadCount) {
        this.diskCacheDir = diskCacheDir;
        this.diskCacheSize = diskCacheSize;
        this.threadCount = threadCount;
        return this;
    }

    public int getThreadCount() {
        // Zero or negative counts fall back to 1, so callers always get at least one thread.
        return threadCount > 0 ? threadCount : 1;
    }

    public Context getContext() {
        return context;
    }

    public long getDiskCacheSize() {
        // Non-positive sizes fall back to 50 × 1024 × 1024 = 52428800 bytes.
        return diskCacheSize > 0 ? diskCacheSize : (50 * 1024 * 1024);
    }

    public int getMemCacheSize() {
        return memCacheSize > 0 ? memCacheSize : defaultMemCacheSize;
    }

    public int getPolicy() {
        return policy == 0 ? 0 : policy;
    }

    public String getSharedPrefName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1027, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An unset or empty name falls back to the fixed default name.
        return TextUtils.isEmpty(sharedPrefName) ? "wtf_shared_pref" : sharedPrefName;
    }

    public void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1025,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // Keeps the application Context rather than the caller's, and records the cache directory
        // in a static field that getDiskCacheDir reads. A null context throws NullPointerException
        // here.
        this.context = context.getApplicationContext();
        cacheDirPath = this.context.getCacheDir().getPath();
        // Only an empty directory is replaced. If configure later sets an empty path again,
        // getDiskCacheDir falls back to the cache directory instead.
        if (TextUtils.isEmpty(diskCacheDir)) {
            diskCacheDir = this.context.getFilesDir().getPath();
        }
    }

    public String getDiskCacheDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1026, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Falls back to the cache directory path recorded by init when no directory is set.
        return TextUtils.isEmpty(diskCacheDir) ? cacheDirPath : diskCacheDir;
    }
}
