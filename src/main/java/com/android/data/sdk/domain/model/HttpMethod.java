/*
 * The two HTTP methods a data SDK request can be sent with.
 */
package com.android.data.sdk.domain.model;

public enum HttpMethod {
    GET, POST
}
