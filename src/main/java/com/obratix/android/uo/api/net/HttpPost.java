/*
 * A POST request that can carry a form body; entity stays null until setEntity is called.
 */
package com.obratix.android.uo.api.net;

public class HttpPost extends HttpRequestBase {
    private UrlEncodedFormEntity entity;

    public HttpPost(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    public UrlEncodedFormEntity getEntity() {
        return entity;
    }

    public void setEntity(UrlEncodedFormEntity entity) {
        this.entity = entity;
    }
}
