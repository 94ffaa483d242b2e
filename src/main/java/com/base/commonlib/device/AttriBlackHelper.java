/*
 * Keeps a process-wide list of attribute type numbers and answers whether a given type is on it.
 * setBlackList replaces the whole list, and isAttriInBlack is a membership check that returns
 * false until a list has been set.
 */
package com.base.commonlib.device;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AttriBlackHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<Integer> blackList = new ArrayList();

    public static void setBlackList(List<Integer> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 789, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared before copying, so a null argument leaves it empty before addAll
        // throws.
        blackList.clear();
        blackList.addAll(list);
    }

    public static boolean isAttriInBlack(int attType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(attType)}, null, changeQuickRedirect, true, 790, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return blackList.contains(Integer.valueOf(attType));
    }
}
