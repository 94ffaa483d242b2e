/*
 * Carries a purchase order's price, product, buyer, role and server details as public mutable
 * fields. Its only method, toString, renders every field into one string unless the proxy supplies
 * a result.
 */
package com.obratix.android.uo.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OrderInfo {
    /**
     * Passed to the PatchProxy.proxy call in toString; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int moneyAmount; // 价格,单位分
    public int productCount; // 购买数量
    public String productName; // 商品名称
    public String tradeNo; // 订单号
    public String subject; // 购买主题
    public String extInfo; // 订单描述
    public String notify_url; // 回调通知
    public String order_sign;//签名
    public String productId;    //商品ID product_id
    public int quantity;
    public String uid;
    public String userName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;

    @Override
    public String toString() {
        // The proxy is consulted first: when its result reports isSupported, that result is
        // returned in place of the built string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3237, new Class[0], String.class);
        // String fields print inside single quotes and int fields bare; a null field prints as the
        // word null, e.g. tradeNo='null'.
        return proxy.isSupported ? (String) proxy.result : "OrderInfo{moneyAmount=" + this.moneyAmount + ", productCount=" + this.productCount + ", productName='" + this.productName + "', tradeNo='" + this.tradeNo + "', subject='" + this.subject + "', extInfo='" + this.extInfo + "', notify_url='" + this.notify_url + "', order_sign='" + this.order_sign + "', productId='" + this.productId + "', quantity=" + this.quantity + ", uid='" + this.uid + "', userName='" + this.userName + "', roleId='" + this.roleId + "', roleName='" + this.roleName + "', serverId='" + this.serverId + "', serverName='" + this.serverName + "'}";
    }
}
