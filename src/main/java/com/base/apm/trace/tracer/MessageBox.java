/*
 * Keeps string forms of messages in insertion order, together with a total cost, a count and an
 * info string. It renders the summary fields as text. Neither addMessage overload updates
 * totalCost or msgNum, so callers set those through the public fields. toString leaves out the
 * message list.
 */
package com.base.apm.trace.tracer;

import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MessageBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getMessageInfo hands out this list itself, so changes a caller makes to it show up here.
     * Duplicate entries are kept.
     */
    private List<String> msgList;
    public long totalCost;// 总共耗时
    public int msgNum; // 正式分发了多少个消息
    private String info;// 信息

    public MessageBox() {
        msgList = new ArrayList<>();
    }

    public void addMessage(Message message){
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 261, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        // Stores the text at call time, so later changes to the Message object do not alter the
        // entry.
        msgList.add(message.toString());
    }

    public void addMessage(String message){
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 262, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        msgList.add(message);
    }

    public List<String> getMessageInfo(){
        return msgList;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Shows info as null when setInfo was never called.
        return "MessageBox{" +
                "totalCost=" + totalCost +
                ", msgNum=" + msgNum +
                ", info='" + info + '\'' +
                '}';
    }
}
