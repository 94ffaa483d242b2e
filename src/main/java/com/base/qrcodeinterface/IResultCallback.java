package com.base.qrcodeinterface;

/**
 * Result of a scan or an encode: the decoded text (or a message) on success, a QrException with
 * one of its QR_ codes on failure.
 */
public interface IResultCallback<T> {

    void onSuccess(T result);

    /**
     * e carries one of the QrException QR_ codes that names the failure.
     */
    void onFailed(QrException e);
}
