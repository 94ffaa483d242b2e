/*
 * Keeps one ReportInfoBean per tag in a process-wide static map. The bean is created on the first
 * request for a tag, so later callers with the same tag get and change that same instance.
 */
package com.calvalio.networkprobe;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.ReportInfoBean;

import java.util.HashMap;
import java.util.Map;

public class ReportInfoStore {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static Map<String, ReportInfoBean> dataMap = new HashMap<>(5);

   public static ReportInfoBean getReportInfo(String tag){
      // 尝试拦截，如果没被拦截则执行后续代码
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 3705, new Class[]{String.class}, ReportInfoBean.class);
      if(patchProxyResult.isSupported){
         // 如果被拦截，直接返回插桩代码的返回值
         return (ReportInfoBean) patchProxyResult.result;
      }
      // A null tag is a valid HashMap key, so it also gets a single shared bean. Entries are never
      // removed.
      if (dataMap.containsKey(tag)) {
         return dataMap.get(tag);
      }
      ReportInfoBean info = new ReportInfoBean();
      dataMap.put(tag, info);
      return info;
   }
}
