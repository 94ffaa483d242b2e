/*
 * Shows a full-screen dialog that scans a QR code, either live through the camera or from an image
 * picked in the system content chooser, and reports the outcome to a result callback. The
 * lifecycle drives it: onAttach stores the context, and onCreateView builds the window and views
 * from the serialized QrConfig. The first onResume starts the camera helper once camera permission
 * is held and otherwise asks for it. Live results arrive through onResultCallback; gallery images
 * are decoded on a worker thread, by the enhanced decoder when the interceptor enables it and by
 * ZXing when that decoder is off or finds nothing. Each shown outcome goes through onSuccess or
 * onFailed, which dismiss the dialog, notify the callback and send tracking events built from the
 * marks gathered in dotUtils.
 */
package com.base.qrcodeimpl.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonwidget.WindowCutoutHelper;
import com.base.qrcodeimpl.DecodeHelper;
import com.base.qrcodeimpl.zxing.util.CodeUriUtils;
import com.base.qrcodeimpl.zxing.util.DotTimeUtils;
import com.base.qrcodeimpl.zxing.util.PermissionUtils;
import com.base.qrcodeimpl.zxing.util.ResourceUtil;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own capture callback, result callback, interceptor and permission handler. The
 * interceptor methods forward to the injected QrCodeInterceptor when one is set and answer false
 * otherwise, so with none set no permission step is taken over and the enhanced decoder stays off.
 */
public class CaptureFragment extends DialogFragment implements OnCaptureCallback, IResultCallback, QrCodeInterceptor, QrCodeInterceptor.PermissionHandler, DialogInterface.OnKeyListener {

    /**
     * Bundle key under which newInstance stores the QrConfig and onCreateView reads it back.
     */
    private static final String CONFIG = "qrConfig";

    /**
     * Static handle given to the PatchProxy.proxy call at the top of most methods; when that call
     * reports isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by both onAttach overloads; permission checks, resource lookups and view creation all
     * read it, so they need the fragment attached.
     */
    private Context mContext;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private ViewGroup mRootView;
    private View layoutTitleBar;
    private View galleryLayoutVert;
    private View galleryLayoutLand;

    /**
     * Receives the outcome passed to onSuccess or onFailed; while it is null, only tracking runs.
     */
    private IResultCallback<String> callback;
    /**
     * Optional; while null, askPermissionBefore, whenPermissionDenied and enableDecodePlus all
     * answer false.
     */
    private QrCodeInterceptor qrCodeInterceptor;
    /**
     * Optional sink for tracking events; track does nothing while it is null.
     */
    private ITrackData trackCallback;

    /**
     * Created at most once, by initCaptureHelper after camera permission is held; onResume,
     * onPause and onDestroy forward to it only when it exists.
     */
    private CaptureHelper mCaptureHelper;

    /**
     * Read from the arguments in onCreateView before initUI runs, because initUI and
     * setGalleryViewHidden both dereference it.
     */
    private QrConfig qrConfig;

    /**
     * Set after the app details settings screen opens, so the next onResume retries
     * initCaptureHelper in case the camera was granted there.
     */
    private boolean toSystemSettings = false;
    /**
     * Lets only the first onResume run initCaptureHelper unconditionally; later resumes just
     * resume the helper.
     */
    private boolean isInit = false;

    /**
     * Collects event marks for the scan; onSuccess and onFailed send its map as the decode
     * tracking event.
     */
    DotTimeUtils dotUtils = new DotTimeUtils();

    /**
     * Request codes: 1001 tags the gallery picker in onActivityResult, while 1 and 2 tag the
     * camera and storage permission requests in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_GALLERY_PICK = 1001;
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_STORAGE = 2;


    /**
     * Checked before each use of the CaptureHelper, so the helper is never touched without camera
     * permission.
     */
    private boolean checkPermissionCamera() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA);
    }

    private boolean checkPermissionStorage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Resolves a content Uri to a file path by reading the _data column of the first row. A null
     * cursor gives null, and any Throwable while reading the row also gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 1820, new Class[]{Context.class, Uri.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        if (query == null) {
            return null;
        }
        try {
            query.moveToFirst();
            String string = query.getString(query.getColumnIndex("_data"));
            query.close();
            return string;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Initializes OpenCV through DecodeHelper only when the enhanced decoder is enabled;
     * scanFromGallery calls it right after launching the picker, so the setup overlaps the user's
     * choice.
     */
    private void initDecodePlusPre() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (enableDecodePlus()) {
            DecodeHelper.initOpenCV(mContext);
        }
    }

    /**
     * Makes the dialog window fill the screen and draw under the status bar; it returns early when
     * the dialog or its window is absent.
     */
    private void initFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Zero decor padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the window spans the full width and height.
        attributes.width = -1;
        attributes.height = -1;
        int i = Build.VERSION.SDK_INT;
        window.addFlags(Integer.MIN_VALUE);
        // A transparent status bar lets the layout show through beneath it.
        window.setStatusBarColor(0);
        // The cutout mode is applied only from API 28, the level that introduced display cutout
        // support.
        if (i >= 28) {
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(attributes, 1);
        }
        window.getDecorView().setSystemUiVisibility(5378);
        // The attributes are applied last, so the size and cutout changes above take effect
        // together.
        window.setAttributes(attributes);
    }

    /**
     * Stores the config in the arguments Bundle so the fragment framework restores it on
     * recreation; this is why QrConfig must be Serializable.
     */
    public static CaptureFragment newInstance(QrConfig qrConfig) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{qrConfig}, null, changeQuickRedirect, true, 1799, new Class[]{QrConfig.class}, CaptureFragment.class);
        if (patchProxyResult.isSupported) {
            return (CaptureFragment) patchProxyResult.result;
        }
        Bundle bundle = new Bundle();
        CaptureFragment captureFragment = new CaptureFragment();
        bundle.putSerializable(CONFIG, qrConfig);
        captureFragment.setArguments(bundle);
        return captureFragment;
    }

    /**
     * Records the request start mark and asks for CAMERA under code 1; the answer arrives in
     * onRequestPermissionsResult. If asking throws, the scan ends with an unknown-error failure.
     */
    private void requestPermissionCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.dotUtils.dot(DotTimeUtils.Event.request_camera_start);
            PermissionUtils.requestPermission(this, "android.permission.CAMERA", REQUEST_CODE_CAMERA);
        } catch (Throwable unused) {
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, "未知错误"));
        }
    }

    /**
     * Requests the camera only when askPermissionBefore returns false. A true answer leaves the
     * request to the interceptor, which receives this fragment as its PermissionHandler.
     */
    private void requestPermissionCameraOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], Void.TYPE).isSupported || askPermissionBefore(this)) {
            return;
        }
        requestPermissionCamera();
    }

    /**
     * Same pattern as the camera request, for READ_EXTERNAL_STORAGE under code 2, with its own
     * start mark and failure message.
     */
    private void requestPermissionStorage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.dotUtils.dot(DotTimeUtils.Event.request_storage_start);
            PermissionUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", REQUEST_CODE_STORAGE);
        } catch (Throwable unused) {
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, "读取外部存储权限错误"));
        }
    }

    private void requestPermissionStorageOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1817, new Class[0], Void.TYPE).isSupported || askPermissionBefore(this)) {
            return;
        }
        requestPermissionStorage();
    }

    /**
     * Shows the gallery button that matches the orientation and hides the other; when
     * qrConfig.disabledGallery is true, both stay hidden. It also sets the title bar's top margin
     * to 24dp in landscape or 48dp in portrait and passes CodeUriUtils an orientation code of 2 or
     * 1. It runs from initUI and again on each configuration change.
     */
    private void setGalleryViewHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.layoutTitleBar.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.galleryLayoutLand.setVisibility(this.qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            this.galleryLayoutVert.setVisibility(View.GONE);
            layoutParams.topMargin = dip2px(getActivity(), 24.0f);
            CodeUriUtils.setOrientation(2);
        } else {
            this.galleryLayoutVert.setVisibility(this.qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            this.galleryLayoutLand.setVisibility(View.GONE);
            layoutParams.topMargin = dip2px(getActivity(), 48.0f);
            CodeUriUtils.setOrientation(1);
        }
        this.layoutTitleBar.setLayoutParams(layoutParams);
    }

    /**
     * Forwards an event name and its parameters to the tracking sink when one is set.
     */
    private void track(String str, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{str, map}, this, changeQuickRedirect, false, 1839, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        ITrackData iTrackData = this.trackCallback;
        if (iTrackData != null) {
            iTrackData.scanTrackData(str, map);
        }
    }

    /**
     * PermissionHandler entry the interceptor can call back. When the system says a rationale
     * should be shown, it opens the app settings screen; otherwise it issues a fresh camera
     * request.
     */
    @Override
    public void askPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            toPermissionSystemSetting();
        } else {
            requestPermissionCamera();
        }
    }

    /**
     * True means the interceptor handles the permission step. False, which is also the answer when
     * no interceptor is set, lets this fragment request the permission itself.
     */
    @Override
    public boolean askPermissionBefore(QrCodeInterceptor.PermissionHandler permissionHandler) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{permissionHandler}, this, changeQuickRedirect, false, 1832, new Class[]{QrCodeInterceptor.PermissionHandler.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        QrCodeInterceptor qrCodeInterceptor = this.qrCodeInterceptor;
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.askPermissionBefore(permissionHandler);
        }
        return false;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating.
     * Example: 24dp at density 1.33 gives 31.92, plus 0.5 makes 32.42, which truncates to 32.
     */
    public int dip2px(Context context, float f) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, this, changeQuickRedirect, false, 1807, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Only the interceptor can turn the enhanced decoder on; without one it stays off.
     */
    @Override
    public boolean enableDecodePlus() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1834, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        QrCodeInterceptor qrCodeInterceptor = this.qrCodeInterceptor;
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.enableDecodePlus();
        }
        return false;
    }

    /**
     * Resolves the layout named qr_capture at runtime through ResourceUtil rather than through a
     * compiled R constant.
     */
    public int getLayoutId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1822, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return ResourceUtil.getLayoutId(this.mContext, "qr_capture");
    }

    /**
     * initUI skips all viewfinder setup when this lookup returns 0.
     */
    public int getViewfinderViewId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1823, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return ResourceUtil.getId(this.mContext, "viewfinderView");
    }

    /**
     * When camera permission is held, this creates the preview surface and the CaptureHelper;
     * otherwise it starts the permission flow. Each object is created only while still null, so
     * repeat calls from onResume and from the permission result never add a second surface or
     * helper.
     */
    public void initCaptureHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkPermissionCamera()) {
            if (this.surfaceView == null) {
                SurfaceView surfaceView = new SurfaceView(this.mContext);
                this.surfaceView = surfaceView;
                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                // Index 0 places the preview beneath the viewfinder and title bar inflated from
                // the layout.
                this.mRootView.addView(this.surfaceView, 0);
            }
            if (this.mCaptureHelper == null) {
                CaptureHelper captureHelper = new CaptureHelper(this, this.surfaceView, this.viewfinderView, null);
                this.mCaptureHelper = captureHelper;
                captureHelper.onCreate();
                this.mCaptureHelper.setOnCaptureCallback(this);
            }
            // The start mark is recorded on every call that holds permission, so a retry after the
            // settings screen records it again.
            this.dotUtils.dot(DotTimeUtils.Event.scaner_start);
        } else {
            // Without permission, the request first passes the interceptor's askPermissionBefore
            // check.
            requestPermissionCameraOnce();
        }
    }

    /**
     * Finds and wires the inflated views. It needs mRootView and qrConfig set first, which
     * onCreateView does just before calling it.
     */
    public void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int viewfinderViewId = getViewfinderViewId();
        if (viewfinderViewId != 0) {
            ViewfinderView viewfinderView = (ViewfinderView) this.mRootView.findViewById(viewfinderViewId);
            this.viewfinderView = viewfinderView;
            // The corner color is used for both the corners and the frame, and the tip text is
            // placed below the frame.
            viewfinderView.setCornerColor(this.qrConfig.cornerColor);
            this.viewfinderView.setLabelTextLocation(ViewfinderView.TextLocation.BOTTOM);
            this.viewfinderView.setFrameColor(this.qrConfig.cornerColor);
            this.viewfinderView.setLabelText(this.qrConfig.tipsText);
            this.viewfinderView.setLaserColor(this.qrConfig.scanLineColor);
        }
        this.layoutTitleBar = this.mRootView.findViewById(ResourceUtil.getId(this.mContext, "layout_qr_titlebar"));
        // The back arrow cancels the scan through quit, the same path onKey uses.
        this.mRootView.findViewById(ResourceUtil.getId(this.mContext, "iv_qr_title_back")).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1842, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureFragment.this.dotUtils.dot(DotTimeUtils.Event.click_back);
                CaptureFragment.this.quit();
            }
        });
        View findViewById = this.mRootView.findViewById(ResourceUtil.getId(this.mContext, "layout_qr_gallery_vert"));
        this.galleryLayoutVert = findViewById;
        // The portrait and landscape gallery buttons behave alike: each opens the picker, records
        // the click and tracks a gallery event.
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1843, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureFragment.this.scanFromGallery();
                CaptureFragment.this.dotUtils.dotClickGallery();
                CaptureFragment.this.track(ITrackData.EventId.gallery.name(), new HashMap());
            }
        });
        View findViewById2 = this.mRootView.findViewById(ResourceUtil.getId(this.mContext, "layout_qr_gallery_land"));
        this.galleryLayoutLand = findViewById2;
        findViewById2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1844, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureFragment.this.scanFromGallery();
                CaptureFragment.this.dotUtils.dotClickGallery();
                CaptureFragment.this.track(ITrackData.EventId.gallery.name(), new HashMap());
            }
        });
        // Runs once both gallery buttons are found so visibility can be decided; a page view is
        // then tracked.
        setGalleryViewHidden();
        track(ITrackData.EventId.page.name(), new HashMap());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1824, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(bundle);
    }

    /**
     * Handles only an OK result that carries data for request code 1001. Any other result, such as
     * a cancelled pick, returns here and leaves the scanner open.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1819, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i != REQUEST_CODE_GALLERY_PICK || i2 != Activity.RESULT_OK || intent == null || intent.getData() == null) {
            return;
        }
        final Uri data = intent.getData();
        if (data == null) {
            onFailed(new QrException(QrException.QR_GET_GALLERY_ERROR, "获取图片路径错误"));
            return;
        }
        // Captured on the UI thread because the worker needs the Activity for the Application and
        // for posting the result back.
        final Activity activity = getActivity();
        try {
            // Decoding runs on a new thread. If creating or starting that thread throws, the scan
            // fails with the decode-error code instead.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Decodes off the UI thread: the enhanced decoder first when enabled, then ZXing as fallback.
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1845, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CaptureFragment captureFragment = CaptureFragment.this;
                    // Records whether the enhanced decoder was on for this decode.
                    captureFragment.dotUtils.dot(DotTimeUtils.Event.enable_decode_plus, String.valueOf(captureFragment.enableDecodePlus()));
                    // The activity is captured on the UI thread before the worker starts, so a
                    // later detach does not leave it null here.
                    CodeUriUtils.setApplication(activity.getApplication());
                    String result;
                    if (CaptureFragment.this.enableDecodePlus()) {
                        CaptureFragment.this.dotUtils.dot(DotTimeUtils.Event.decode_plus_start);
                        result = DecodeHelper.decodeWithBitmap(data);
                        CaptureFragment.this.dotUtils.dot(DotTimeUtils.Event.decode_plus_end);
                        CaptureFragment.this.dotUtils.dotConsume(DotTimeUtils.Event.decode_plus_result, result);
                    } else {
                        // An empty result here sends the image to the ZXing path below.
                        result = "";
                    }
                    // ZXing runs when the enhanced decoder is off or returned nothing. For
                    // example, if the interceptor enables the enhanced decoder and DecodeHelper
                    // returns an empty string, both decoders run and both sets of marks are
                    // recorded.
                    if (TextUtils.isEmpty(result)) {
                        CaptureFragment.this.dotUtils.dot(DotTimeUtils.Event.decode_zxing_start);
                        result = CodeUriUtils.parseCode(data);
                        CaptureFragment.this.dotUtils.dot(DotTimeUtils.Event.decode_zxing_end);
                        CaptureFragment.this.dotUtils.dotConsume(DotTimeUtils.Event.decode_zxing_result, result);
                    }
                    final String finalResult = result;
                    // Posts the outcome back to the UI thread, where the dialog can be dismissed
                    // and the callback invoked.
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1846, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A fragment closed while the image was decoding has already answered.
                            if (!CaptureFragment.this.isAdded()) {
                                return;
                            }
                            // A non-empty text counts as success; an empty one fails with the
                            // bitmap-decode-failure code.
                            if (!TextUtils.isEmpty(finalResult)) {
                                CaptureFragment.this.onSuccess(finalResult);
                            } else {
                                CaptureFragment.this.onFailed(new QrException(QrException.QR_DECODE_BITMAP_FAILURE, "二维码图片解析失败"));
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(new QrException(QrException.QR_DECODE_BITMAP_ERROR, "二维码图片解析异常"));
        }
    }

    /**
     * Stores the context used throughout; the Activity overload at the end of the class does the
     * same.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1800, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Re-applies gallery visibility and the title margin after a rotation. The platform calls this
     * only when the host activity declares that it handles the change itself.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1805, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        setGalleryViewHidden();
    }

    /**
     * Applies the full-screen dialog style, looked up by name, before the dialog is built.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1802, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setStyle(1, ResourceUtil.getStyleId(getActivity(), "qr_style_DialogFullScreen"));
    }

    /**
     * The order matters: the window is made full-screen, the layout inflated and the config read,
     * and only then does initUI run, because it reads both. Taps outside the dialog do not dismiss
     * it, and key events go to onKey.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 1803, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        initFullScreen();
        this.mRootView = (ViewGroup) layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.qrConfig = (QrConfig) getArguments().getSerializable(CONFIG);
        initUI();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this);
        }
        return this.mRootView;
    }

    /**
     * Releases the capture helper only when it exists and camera permission is still held.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (checkPermissionCamera()) {
            CaptureHelper captureHelper = this.mCaptureHelper;
            if (captureHelper != null) {
                captureHelper.onDestroy();
                this.dotUtils.dot(DotTimeUtils.Event.on_destroy);
            }
        }
    }

    /**
     * Ends the scan as a failure by dismissing first and then notifying the callback. It tracks a
     * finish event with result 0, adding the message and code when an exception is given, and then
     * sends the decode marks. A null exception still reports failure, with result 0 only.
     */
    @Override
    public void onFailed(QrException qrException) {
        if (PatchProxy.proxy(new Object[]{qrException}, this, changeQuickRedirect, false, 1830, new Class[]{QrException.class}, Void.TYPE).isSupported) {
            return;
        }
        pop();
        if (this.callback != null) {
            this.callback.onFailed(qrException);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("result", "0");
        if (qrException != null) {
            hashMap.put("message", qrException.getMessage());
            hashMap.put("code", qrException.code + "");
        }
        track(ITrackData.EventId.finish.name(), hashMap);
        track(ITrackData.EventId.decode.name(), this.dotUtils.getDotMap());
    }

    /**
     * Quits on key code 4 and consumes the event; other keys return false so the dialog handles
     * them.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 1838, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (i != 4) {
            return false;
        }
        quit();
        return true;
    }

    /**
     * Pauses the helper only when it exists and camera permission is held.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (checkPermissionCamera()) {
            CaptureHelper captureHelper = this.mCaptureHelper;
            if (captureHelper != null) {
                captureHelper.onPause();
                this.dotUtils.dot(DotTimeUtils.Event.on_pause);
            }
        }
    }

    /**
     * For the camera code, a grant starts capture. A denial is passed to the interceptor as
     * USER_DENIED when a rationale is available, or as NEVER_SHOW otherwise. If the interceptor
     * does not take over, because it returns false or is absent, the scan fails with the
     * permission-denied code. For the storage code, a grant opens the picker, while a denial does
     * nothing and leaves the scanner open.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, 1821, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == REQUEST_CODE_CAMERA) {
            this.dotUtils.dot(DotTimeUtils.Event.request_camera_end);
            if (checkPermissionCamera()) {
                initCaptureHelper();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                if (!whenPermissionDenied(QrCodeInterceptor.PermissionDeniedReason.USER_DENIED, this)) {
                    onFailed(new QrException(QrException.QR_PERMISSION_DENIED, "相机权限获取失败"));
                }
            } else if (!whenPermissionDenied(QrCodeInterceptor.PermissionDeniedReason.NEVER_SHOW, this)) {
                onFailed(new QrException(QrException.QR_PERMISSION_DENIED, "相机权限获取失败"));
            }
        } else if (i == REQUEST_CODE_STORAGE) {
            this.dotUtils.dot(DotTimeUtils.Event.request_storage_end);
            if (checkPermissionStorage()) {
                scanFromGallery();
            }
        }
    }

    /**
     * Receives a live-scan result: it records the end mark and the result, finishes as a success
     * and returns true in every case.
     */
    @Override
    public boolean onResultCallback(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1828, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        this.dotUtils.dot(DotTimeUtils.Event.scaner_end);
        this.dotUtils.dotConsume(DotTimeUtils.Event.scaner_result, str);
        onSuccess(str);
        return true;
    }

    /**
     * The first resume starts capture, and a resume after the settings screen retries it so that a
     * permission granted there takes effect. The helper is then resumed if it exists and
     * permission is held. For example, returning from settings with the camera now granted creates
     * the surface and helper and resumes them in the same call.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (!this.isInit) {
            initCaptureHelper();
            this.isInit = true;
        }
        if (this.toSystemSettings) {
            initCaptureHelper();
            this.toSystemSettings = false;
        }
        if (checkPermissionCamera()) {
            CaptureHelper captureHelper = this.mCaptureHelper;
            if (captureHelper != null) {
                captureHelper.onResume();
                this.dotUtils.dot(DotTimeUtils.Event.on_resume);
            }
        }
    }

    /**
     * Entry point from IResultCallback; the object is cast to String, so any other type throws
     * ClassCastException.
     */
    @Override
    public void onSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1840, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onSuccess((String) obj);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 1804, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        this.dotUtils.dot(DotTimeUtils.Event.view_create);
    }

    /**
     * Records the closing marks and dismisses with state loss allowed, so closing still works
     * after the activity has saved its state. Any Throwable here is swallowed, so the caller goes
     * on to notify the callback.
     */
    public void pop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.dotUtils.dot(DotTimeUtils.Event.view_destroy);
            this.dotUtils.dotConsume(DotTimeUtils.Event.view_consume, "");
            dismissAllowingStateLoss();
        } catch (Throwable unused) {
        }
    }

    /**
     * Cancel path shared by the back arrow and onKey, reported as a failure with the cancel code.
     */
    @Override
    public void quit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onFailed(new QrException(QrException.QR_CANCEL, "用户取消"));
    }

    /**
     * Opens the system chooser for openable images; the chosen item returns in onActivityResult
     * under code 1001.
     */
    public void scanFromGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY_PICK);
        initDecodePlusPre();
    }

    /**
     * Must be set before the first resume, because the first permission check in initCaptureHelper
     * consults it.
     */
    public void setQrCodeInterceptor(QrCodeInterceptor qrCodeInterceptor) {
        this.qrCodeInterceptor = qrCodeInterceptor;
    }

    /**
     * Must be set before the scan finishes; otherwise the outcome reaches tracking only.
     */
    public void setResultCallback(IResultCallback<String> iResultCallback) {
        this.callback = iResultCallback;
    }

    public void setTrackDataCallback(ITrackData iTrackData) {
        this.trackCallback = iTrackData;
    }

    /**
     * Opens this app's details screen in system settings. On success it sets toSystemSettings so
     * onResume retries capture; if launching throws, the scan fails with the unknown-error code
     * and the flag is cleared.
     */
    @Override
    public void toPermissionSystemSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + this.mContext.getPackageName()));
            startActivity(intent);
            this.toSystemSettings = true;
        } catch (Throwable unused) {
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, "打开失败"));
            this.toSystemSettings = false;
        }
    }

    /**
     * Lets the interceptor react to a refusal. True means it handled the refusal; false, also
     * returned when no interceptor is set, makes onRequestPermissionsResult fail the scan.
     */
    @Override
    public boolean whenPermissionDenied(QrCodeInterceptor.PermissionDeniedReason permissionDeniedReason, QrCodeInterceptor.PermissionHandler permissionHandler) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{permissionDeniedReason, permissionHandler}, this, changeQuickRedirect, false, 1833, new Class[]{QrCodeInterceptor.PermissionDeniedReason.class, QrCodeInterceptor.PermissionHandler.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        QrCodeInterceptor qrCodeInterceptor = this.qrCodeInterceptor;
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.whenPermissionDenied(permissionDeniedReason, permissionHandler);
        }
        return false;
    }

    /**
     * Ends the scan as a success: it dismisses, passes the text to the callback, tracks finish
     * with result 1 and the text as link, and then sends the decode marks.
     */
    public void onSuccess(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        pop();
        if (this.callback != null) {
            this.callback.onSuccess(str);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("result", "1");
        hashMap.put("link", str);
        track(ITrackData.EventId.finish.name(), hashMap);
        track(ITrackData.EventId.decode.name(), this.dotUtils.getDotMap());
    }

    /**
     * Activity overload that stores the context exactly as the Context overload does.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1801, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        this.mContext = activity;
    }
}
