/*
 * Ties a String identity stored under the key "LOGINID" to PersistentIdentity, with a serializer
 * that passes values through unchanged. load returns the stored string as is, create supplies null
 * as the initial value, and save returns the string it is given.
 */
package com.base.trackingdata.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.config.PersistentIdentity;
import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class LoginId extends PersistentIdentity<String> {
    public LoginId(Future<SharedPreferences> storedPreferences) {
        // The serializer implements the raw interface, so its overrides take and return Object and
        // forward to typed helpers. Each override consults PatchProxy first and returns a
        // supported result in place of the helper's value.
        super(storedPreferences, "LOGINID", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object load(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2540,
                        new Class[]{String.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                return loadValue(value);
            }

            @Override
            public Object create() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2538,
                        new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                return createDefault();
            }

            @Override
            public String save(Object item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2539,
                        new Class[]{Object.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                // The cast makes Java pick the save(String) overload below instead of calling
                // save(Object) again; an item that is not a String throws ClassCastException.
                return save((String) item);
            }

            public String createDefault() {
                return null;
            }

            public String loadValue(String value) {
                return value;
            }

            public String save(String item) {
                return item;
            }

        });
    }
}
