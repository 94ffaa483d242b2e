package app.core;

import com.base.redirect.RedirectModel;

public interface RedirectCallback {
    void onSuccess(boolean result, RedirectModel model);
    void redirectFailure(String error, String msg);
}
