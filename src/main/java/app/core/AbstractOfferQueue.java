/*
 * Base for OfferQueue types that reject single-value offer. offer is final, so subclasses cannot
 * override it; unless PatchProxy reports isSupported and supplies a Boolean result, the call
 * throws UnsupportedOperationException.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 提供不支持 offer(T value) 方法的抽象类
 */
public abstract class AbstractOfferQueue<T> implements OfferQueue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final boolean offer(T value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4440, new Class[]{Object.class}, boolean.class);
        if (!proxyResult.isSupported) {
            throw new UnsupportedOperationException("Should not be called");
        }
        return (Boolean) proxyResult.result;
    }

}
