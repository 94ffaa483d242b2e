/*
 * What PatchProxy returns: whether a patch handled the call, and its value.
 */
package com.calvalio.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
