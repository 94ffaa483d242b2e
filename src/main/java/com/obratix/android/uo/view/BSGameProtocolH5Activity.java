/*
 * onCreate finds its views by resource name, works out one consent value from the intent, and ties
 * the agree button to reporting it. The page URL comes from a model passed in the intent or, when
 * there is none, from a BSPrivacyProtocolTask fetch; load turns a missing URL into the error view.
 * The WebViewClient hides the loading view once a page finishes and shows the error view on a load
 * error.
 */
package com.obratix.android.uo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.ProtocolObserver;
import com.obratix.android.uo.ProtocolType;
import com.obratix.android.uo.api.BSPrivacyProtocolTask;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.utils.ResourceUtil;

/**
 * The protocol page: shows the protocol's H5 page and reports the user's consent through
 * ProtocolObserver. Opened by the init or login with the fetched model ("privacy_protocol") and
 * "protocol_toast_type" (1 init, 2 login), whose value is reported on agree; or by startActivity
 * for one protocol type, where only the close-account protocol asks for consent (reported as 3).
 */
public class BSGameProtocolH5Activity extends Activity {
    private static final String EXTRA_PROTOCOL_TYPE = "protocol_type";

    private WebView webView;
    private View loadingView;
    private View errorView;

    /**
     * toastType only counts when type is null; with a type set, onCreate derives the consent from
     * the type alone.
     */
    public static void startActivity(Context context, int toastType, ProtocolType type) {
        Intent intent = new Intent(context, BSGameProtocolH5Activity.class);
        intent.putExtra("protocol_toast_type", toastType);
        intent.putExtra(EXTRA_PROTOCOL_TYPE, type);
        // A context that is not an activity, such as the application, cannot start an activity
        // without NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "bsgame_uo_protocol_h5_layout"));
        webView = (WebView) findViewById(ResourceUtil.getId(this, "bsgame_privacy_web"));
        loadingView = findViewById(ResourceUtil.getId(this, "bsgame_privacy_protocol_loading_container"));
        errorView = findViewById(ResourceUtil.getId(this, "bsgame_privacy_protocol_error"));
        View agreeView = findViewById(ResourceUtil.getId(this, "bsgame_privacy_protocol"));
        View closeView = findViewById(ResourceUtil.getId(this, "bsgame_icon_close"));

        Intent intent = getIntent();
        ProtocolType type = (ProtocolType) intent.getSerializableExtra(EXTRA_PROTOCOL_TYPE);
        // No type: the toast type extra, defaulting to the init value; UNREGISTER_ACCOUNT: the
        // unregister value; any other type: 0, which hides the agree button.
        final int consent = type == null ? intent.getIntExtra("protocol_toast_type", GameSdkProxyCommonImp.PROTOCOL_TOAST_TYPE_INIT)
                : type == ProtocolType.UNREGISTER_ACCOUNT ? GameSdkProxyCommonImp.PROTOCOL_TOAST_TYPE_UNGISTER : 0;
        agreeView.setVisibility(consent == 0 ? View.GONE : View.VISIBLE);
        agreeView.setOnClickListener(v -> {
            // Closing comes first; the observer then receives the consent value computed above.
            finish();
            ProtocolObserver.getInstance().updateValue(consent);
        });
        closeView.setOnClickListener(v -> finish());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError();
            }
        });
        ProtocolModel model = intent.getParcelableExtra("privacy_protocol");
        if (model != null) {
            load(model);
        } else {
            // The response's model may still be null or lack a URL, and load shows the error view
            // for either.
            new BSPrivacyProtocolTask(this, response -> load(response.getProtocolModel())).execute();
        }
    }

    private void load(ProtocolModel model) {
        // A null model, a null URL and an empty URL all show the error view rather than loading
        // anything.
        if (model == null || model.getPrivacyUrl() == null || model.getPrivacyUrl().isEmpty()) {
            showError();
        } else {
            webView.loadUrl(model.getPrivacyUrl());
        }
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
