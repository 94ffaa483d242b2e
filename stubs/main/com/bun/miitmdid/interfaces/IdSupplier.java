/*
 * Stand-in for the MSA OAID SDK's id holder (outside code, not served by a registry).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    boolean isLimited();

    boolean isSupported();

    boolean isSupportRequestOAIDPermission();
}
