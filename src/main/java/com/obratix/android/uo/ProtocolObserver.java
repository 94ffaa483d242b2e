/*
 * Process-wide Observable singleton for protocol state. updateValue marks it changed, which
 * Observable requires before notifying, and passes the value to every registered observer.
 */
package com.obratix.android.uo;

import java.util.Observable;

/*
 * 管理协议状态的监听
 */
public class ProtocolObserver extends Observable{
    private static ProtocolObserver instance=new ProtocolObserver();

    private ProtocolObserver() {
    }

    public static ProtocolObserver getInstance() {
        return instance;
    }

    public void updateValue(Object value){
        synchronized (this) {
            setChanged();
            notifyObservers(value);
        }
    }
}
