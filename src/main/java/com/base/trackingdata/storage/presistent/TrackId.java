/*
 * Keeps a tracking identity string under the key "TRACKID" in PersistentIdentity, using a
 * serializer that does not transform it. load hands back the stored string, create yields null,
 * and save returns its argument unchanged.
 */
package com.base.trackingdata.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.config.PersistentIdentity;
import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class TrackId extends PersistentIdentity<String> {
    public TrackId(Future<SharedPreferences> storedPreferences) {
        // The serializer is written against the raw interface, so its Object-typed overrides
        // forward to String helpers. Each override first asks PatchProxy and returns its result
        // when it reports isSupported.
        super(storedPreferences, "TRACKID", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object load(String value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2546,
                        new Class[]{String.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                return loadValue(value);
            }

            @Override
            public Object create() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544,
                        new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                return createDefault();
            }

            @Override
            public String save(Object item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2545,
                        new Class[]{Object.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                // The String cast sends the call to the save(String) overload instead of back into
                // save(Object); passing anything other than a String raises ClassCastException.
                return save((String) item);
            }

            // Null is what create returns as the initial value.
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
