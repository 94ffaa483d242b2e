package com.http.lib.interfaces;

import java.util.Map;

/**
 * Supplies headers that are added to requests.
 */
public interface HeadersBuilder {
    /**
     * A Map allows one value per header name, so a repeated header cannot be expressed here.
     */
    Map<String, String> buildHeaders();
}
