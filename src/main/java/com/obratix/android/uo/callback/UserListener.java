/*
 * Login outcomes, success with the User or failure with an error, plus logout.
 */
package com.obratix.android.uo.callback;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.model.User;

public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(ObraTixError error);

    void onLogout();
}
