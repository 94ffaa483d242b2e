/*
 * Serializable message that carries an int type code and an optional BaseBean payload through
 * EventMessageQueue to EventMessageHandler.
 */
package com.base.trackingdata.mq;

import com.base.trackingdata.storage.database.BaseBean;

import java.io.Serializable;

public class EventMessage implements Serializable {

    /**
     * 消息类型:
     * 只埋点入库
     */
    public static final int TYPE_ONLY_WRITE = 1;

    /**
     * 上报本地埋点
     */
    public static final int TYPE_REPORT_LOCAL = 2;

    /**
     * 入库并上报
     */
    public static final int TYPE_WRITE_AND_REPORT = 3;

    /**
     * 消息类型
     * 当前支持 1 2 3
     */
    private int type;

    private BaseBean baseBean;

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public int getType() {
        return type;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This constructor leaves baseBean null, which suits the report-local type. The
     * write-and-report branch of the handler calls a method on the bean, so the write types need
     * the two-argument constructor or setBaseBean.
     */
    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, BaseBean baseBean) {
        this.type = type;
        this.baseBean = baseBean;
    }
}
