/*
 * Static factory that callers use to get an IAction. Unless the patch hook supplies a result, it
 * delegates to RealAction.newAction, which loads the cached probe addresses and wires up the
 * listener.
 */
package com.calvalio.networkprobe.action;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.listener.OnProbeListener;

public class ActionManager {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static IAction createAction(Context context, int type, OnProbeListener listener){
      // 尝试拦截，如果没被拦截则执行后续代码
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type), listener}, null, changeQuickRedirect, true, 3706, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, IAction.class);
      if(patchProxyResult.isSupported){
         // 如果被拦截，直接返回插桩代码的返回值
         return (IAction) patchProxyResult.result;
      }
      // Nothing runs yet: the caller must call execute, and only once per action.
      return RealAction.newAction(context, type, listener);
   }
}
