/*
 * Copies the string extras sent by WebContainer.open from the launching intent into
 * WebContainerActivity's protected fields. Each field is replaced only when the intent has extras;
 * for a missing key, getString's default hands back the field's current value, so field
 * initializers such as windowSize = "3" survive. WebContainerActivity.onCreate calls this through
 * Router.inject after super.onCreate and before it reads any of these fields.
 */
package com.calvalio.webcontainer.outer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * WebContainerActivity参数注入类
 */
public class WebContainerActivity$$Router$$Autowired implements ISyringe {
    /**
     * Public static hook passed to PatchProxy.proxy on each inject call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the proxy result reports isSupported, the whole injection is skipped and every
        // field keeps its initial value.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4013, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // target must be a WebContainerActivity; any other object fails this cast with
        // ClassCastException.
        WebContainerActivity webContainer = (WebContainerActivity) target;

        //web container pop url
        String containerPopUrl = webContainer.getIntent().getExtras() == null ? webContainer.url : webContainer.getIntent().getExtras().getString("url", webContainer.url);
        webContainer.url = containerPopUrl;

        //web container pop route
        String containerPopRoute = webContainer.getIntent().getExtras() == null ? webContainer.route : webContainer.getIntent().getExtras().getString("route", webContainer.route);
        // WebContainer.open sends no "route" extra, so on that path route keeps its current value.
        webContainer.route = containerPopRoute;

        //web container pop close button
        String showCloseBtn = webContainer.getIntent().getExtras() == null ? webContainer.showCloseBtn : webContainer.getIntent().getExtras().getString("enable_close", webContainer.showCloseBtn);
        webContainer.showCloseBtn = showCloseBtn;

        //web container pop size model
        String sizeModel = webContainer.getIntent().getExtras() == null ? webContainer.windowSize : webContainer.getIntent().getExtras().getString("web_size", webContainer.windowSize);
        // A missing "web_size" leaves the initializer value "3", which the activity treats as its
        // 490x310 dp dialog size.
        webContainer.windowSize = sizeModel;

        //web container pop auto params
        String autoParams = webContainer.getIntent().getExtras() == null ? webContainer.auto_params : webContainer.getIntent().getExtras().getString("auto_params", webContainer.auto_params);
        webContainer.auto_params = autoParams;

        //web container pop container size width
        String cWidth = webContainer.getIntent().getExtras() == null ? webContainer.container_width : webContainer.getIntent().getExtras().getString("container_width", webContainer.container_width);
        webContainer.container_width = cWidth;

        //web container pop container size height
        String cHeight = webContainer.getIntent().getExtras() == null ? webContainer.container_height : webContainer.getIntent().getExtras().getString("container_height", webContainer.container_height);
        webContainer.container_height = cHeight;

        //web container pop matching server whiteList
        String matcingWhiteUrl = webContainer.getIntent().getExtras() == null ? webContainer.matchingWhiteUrl : webContainer.getIntent().getExtras().getString("container_matching_url", webContainer.matchingWhiteUrl);
        webContainer.matchingWhiteUrl = matcingWhiteUrl;

        //web container pop url extra params object
        String urlExtraObj = webContainer.getIntent().getExtras() == null ? webContainer.urlWithExtraParams : webContainer.getIntent().getExtras().getString("container_url_extra_object", webContainer.urlWithExtraParams);
        // WebContainer.open sends no "container_url_extra_object" extra either, so this field also
        // keeps its current value on that path.
        webContainer.urlWithExtraParams = urlExtraObj;

        //web container pop business device info
        String deviceInfo = webContainer.getIntent().getExtras() == null ? webContainer.deviceInfo : webContainer.getIntent().getExtras().getString("web_business_device_info", webContainer.deviceInfo);
        webContainer.deviceInfo = deviceInfo;

        //web container pop business game info
        String gameInfo = webContainer.getIntent().getExtras() == null ? webContainer.gameInfo : webContainer.getIntent().getExtras().getString("web_business_game_info", webContainer.gameInfo);
        webContainer.gameInfo = gameInfo;

        //web container pop business user info
        String userInfo = webContainer.getIntent().getExtras() == null ? webContainer.userInfo : webContainer.getIntent().getExtras().getString("web_business_user_info", webContainer.userInfo);
        webContainer.userInfo = userInfo;

    }
}
