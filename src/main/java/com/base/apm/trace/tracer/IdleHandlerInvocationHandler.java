/*
 * Times each call that a dynamic proxy forwards to a wrapped object. It then hands the object's
 * class name and the elapsed milliseconds to the AggregationMessage singleton, and returns the
 * call's own result to the caller.
 */
package com.base.apm.trace.tracer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IdleHandlerInvocationHandler implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every proxied call is forwarded to this object; when it is null, invoke skips the call and
     * returns null.
     */
    private final Object target;

    public IdleHandlerInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // When the patch hook reports isSupported, its result replaces the rest of the method, so
        // no timing or recording happens.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false,
                260, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        if (target != null) {
            long startTime = System.currentTimeMillis();
            Object result = method.invoke(target, args);
            // Wall-clock milliseconds narrowed to int; for example, start 1000 and end 1015 give a
            // cost of 15. If method.invoke throws, nothing is recorded.
            int cost = (int) (System.currentTimeMillis() - startTime);
            // 关键:拦截出空闲任务之后,就标记出任务的信息
            AggregationMessage.getInstance().recordIdleHandlerInfo(target.getClass().getName(), cost);
            return result;
        }
        return null;
    }
}
