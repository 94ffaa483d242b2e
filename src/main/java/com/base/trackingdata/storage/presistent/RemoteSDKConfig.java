/*
 * Stores the SDK configuration string under the key "TRACK_CONFIG" through PersistentIdentity,
 * without any conversion. Its serializer returns the stored text from load, null from create, and
 * the given string from save.
 */
package com.base.trackingdata.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.config.PersistentIdentity;
import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class RemoteSDKConfig extends PersistentIdentity<String> {
    public RemoteSDKConfig(Future<SharedPreferences> storedPreferences) {
        // The anonymous serializer uses the raw PersistentSerializer, so load, create and
        // save(Object) work with Object and delegate to String helpers. Every override returns a
        // supported PatchProxy result instead of calling its helper.
        super(storedPreferences, "TRACK_CONFIG", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object load(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2543,
                        new Class[]{String.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                return loadValue(value);
            }

            @Override
            public Object create() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2541,
                        new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                return createDefault();
            }

            @Override
            public String save(Object item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2542,
                        new Class[]{Object.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                // Casting to String selects the save(String) overload rather than recursing into
                // save(Object); a non-String item fails with ClassCastException.
                return save((String) item);
            }

            // Null is the value create yields when a default is needed.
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
