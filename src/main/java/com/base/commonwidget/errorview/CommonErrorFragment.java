/*
 * Shows an error screen in a dialog fragment. It inflates the base_fragment_common_error layout
 * and puts a CommonErrorView, built from the layout and refresh-button resource names given to
 * newInstance, into that layout's error_view container. Refresh clicks are passed to the
 * OnClickListener that Callback returns. Every resource is looked up by name at run time in the
 * host package. The error view gets fixed dp sizes for each orientation, set when the view is
 * created and again on each configuration change.
 */
package com.base.commonwidget.errorview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.base.commonwidget.BaseDialogFragment;
import com.base.commonwidget.callback.Callback;
import com.base.commonwidget.callback.OnClickListener;

public class CommonErrorFragment extends BaseDialogFragment {

    /**
     * Created in getRootView; setLayout reads its layout params, so it only works after this view
     * has been added to its container.
     */
    private CommonErrorView commonErrorView;

    /**
     * Resolves a view id by name in the context's package; returns 0 for a null context, the same
     * value getIdentifier gives for an unknown name.
     */
    private int getId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return 0;
    }

    private int getLayoutId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
        return 0;
    }

    /**
     * Both names go into the arguments bundle so they survive fragment re-creation; getRootView
     * reads them back under the same keys.
     */
    public static CommonErrorFragment newInstance(String layoutRes, String refreshButtonRes) {
        CommonErrorFragment fragment = new CommonErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("layoutRes", layoutRes);
        bundle.putString("refreshButtonRes", refreshButtonRes);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public void initFragmentView() {

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; this root, not the inner container, is what the fragment
        // returns as its view.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(getLayoutId(getActivity(),"base_fragment_common_error"), container, false);
        ViewGroup view = viewGroup.findViewById(getId(getActivity(),"error_view"));
        commonErrorView = new CommonErrorView(getActivity(), this.getArguments ().getString ("layoutRes"), this.getArguments ().getString ("refreshButtonRes"));
        commonErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is fetched at click time, so whatever Callback returns then
                // receives this fragment; a null result drops the click.
                OnClickListener listener = Callback.getCallback(OnClickListener.class);

                if (listener != null) {
                    listener.onClick(CommonErrorFragment.this);
                }
            }
        });
        // Adding the view with MATCH_PARENT params gives it layout params, which setLayout then
        // overwrites with fixed sizes.
        view.addView(commonErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayout();//处理布局
        return viewGroup;
    }

    /**
     * dp转px
     */
    public int dp2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 56 at density 1.5 gives 84.5, which
        // becomes 84 px.
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * get screen height
     */
    public int getScreenHeight(Context context) {
        // Stays 0 when the context is null.
        int screenHeight = 0;
        if (context != null) {

            WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wmManager.getDefaultDisplay().getMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
        }
        return screenHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the size for the new orientation, because the error view's size depends on
        // it.
        setLayout();
    }

    public void setLayout() {
        try {
            int ori = getResources().getConfiguration().orientation; //Get the current screen state
            ViewGroup.LayoutParams rootParam = commonErrorView.getLayoutParams();
            // Landscape uses 480 by 310 dp and portrait swaps them to 310 by 480 dp; any other
            // orientation value leaves the params as they are.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                rootParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                rootParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                // Caps the height at the screen height minus 56 dp: at density 2 on a 600 px tall
                // screen, 310 dp is 620 px, so the height becomes 600 - 112 = 488 px.
                if (rootParam.height > getScreenHeight(getActivity()) - dp2px(getActivity(), 56)) {
                    rootParam.height = getScreenHeight(getActivity()) - dp2px(getActivity(), 56);
                }
                commonErrorView.setLayoutParams(rootParam); //Set the layout
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                rootParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                rootParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                commonErrorView.setLayoutParams(rootParam);
            }
        } catch (Throwable e) {
            // Any failure, such as commonErrorView still being null, is only printed, and the
            // current layout stays as it is.
            e.printStackTrace();
        }
    }
}
