/*
 * Stand-in for the MSA OAID SDK's result listener (outside code, not served by a registry).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
