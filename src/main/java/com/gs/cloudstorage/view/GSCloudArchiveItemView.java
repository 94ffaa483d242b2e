package com.gs.cloudstorage.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.base.utils.LocalUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManagerActivity;
import com.gs.cloudstorage.archive.ArchiveManagerFragment;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.model.CloudArchiveTracker;
import com.gs.cloudstorage.utils.TextUtils;

/**
 * Renders one cloud archive slot as a card bound to a CloudArchiveItemBean. initData stores the
 * bean in mItemBean and, by its state, calls one of four show methods. Each show method rewrites
 * button visibility, texts, text colors, icon filter and background tint, so a state switch leaves
 * nothing behind from the previous state. The download and delete buttons read the same mItemBean,
 * record a tracker event, then find the fragment tagged "ArchiveManagerFragment" in the host
 * activity and ask it to open the matching dialog.
 */
public class GSCloudArchiveItemView extends FrameLayout {

    private Context mContext;
    private RelativeLayout rlContent;
    private ImageView ivIcon;
    private TextView tvDownload;
    private ImageView ivDelete;
    private TextView tvName;
    private TextView tvTimeContent;
    private CloudArchiveItemBean mItemBean;

    public GSCloudArchiveItemView(Context context) {
        this(context, null);
    }

    public GSCloudArchiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GSCloudArchiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // The layout is inflated with a null root, so its root layout_ attributes are not applied;
        // addView then gives it default parameters.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cs_item_archive_cloud"), null);
        initView(view,context);
        addView(view);
    }

    private void initView(View view, Context context) {
        // Each id is obtained from ResourceUtil by its resource name.
        rlContent = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "rl_content"));
        ivIcon = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_icon"));
        tvDownload = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_download"));
        ivDelete = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_delete"));
        tvName = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_name"));
        tvTimeContent = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_time_content"));
        // The download icon is placed left of its text only when LocalUtils.isChinese reports
        // true; otherwise the layout's own drawables stay.
        if (LocalUtils.isChinese(mContext)){
            tvDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"cs_ic_download")),null,null,null);
        }

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before the lookup, so it is recorded even when no matching
                // fragment is found. The cast requires the view to live in an
                // ArchiveManagerActivity, otherwise a ClassCastException is thrown.
                CloudArchiveTracker.traceDeleteCloudClick(mItemBean);
                Activity activity = (ArchiveManagerActivity) getContext();
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("ArchiveManagerFragment");
                // If no fragment, or one of another type, is found under that tag, the click does
                // nothing beyond tracking. mItemBean is whatever initData last stored.
                if (fragment instanceof ArchiveManagerFragment){
                    ((ArchiveManagerFragment)fragment).showDeleteDialog(mItemBean);
                }
            }
        });
        tvDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same lookup as the delete button but opens the download dialog for the
                // current bean.
                CloudArchiveTracker.traceCloudDownloadClick(mItemBean);
                Activity activity = (ArchiveManagerActivity) getContext();
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("ArchiveManagerFragment");
                if (fragment instanceof ArchiveManagerFragment){
                    ((ArchiveManagerFragment)fragment).showDownloadDialog(mItemBean);
                }
            }
        });
    }

    /**
     * Builds "title-slot size", so slot 2 with 1536 bytes gives the title followed by "-2 (1K)".
     * The spans cover only the trailing size text: they start at the total length minus the
     * sizeText length, so with "(1K)" they cover the last four characters.
     */
    private void setTvNameStyle() {
        String sizeText = TextUtils.bytesSizeToText(mItemBean.getArchiveSize());
        SpannableString spannableString = new SpannableString(mContext.getString(ResourceUtil.getStringId(mContext,"cs_archive_title")) + "-" + mItemBean.getArchiveSlot() + " " + sizeText);
        int startIndex = spannableString.length() - sizeText.length();
        int endIndex = spannableString.length();
        // The size suffix is drawn at 10dp (the true flag means density-independent units), in its
        // own color and normal style, while the rest of the text takes the tvName color set below.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_72"))), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_80")));
        tvName.setText(spannableString);
    }

    /**
     * 初始化数据
     *
     * @param bean
     */
    public void initData(CloudArchiveItemBean bean) {
        mItemBean = bean;
        // A state that matches no case changes nothing, so the view keeps whatever a previous
        // initData drew.
        switch (mItemBean.getState()) {
            case CloudArchiveItemBean.STATE_SUCCESS:
                showSuccessView();
                break;
            case CloudArchiveItemBean.STATE_EMPTY:
                showEmptyView();
                break;
            case CloudArchiveItemBean.STATE_LOADING:
                showLoadingView();
                break;
            case CloudArchiveItemBean.STATE_DELETE:
                showDeleteView();
                break;
        }
    }

    /**
     * 展示删除的View
     */
    public void showDeleteView() {
        // In the delete state only the delete button shows. Name and date match the success view,
        // and only the button visibility differs.
        tvDownload.setVisibility(GONE);
        ivDelete.setVisibility(VISIBLE);
        setTvNameStyle();
        tvTimeContent.setText(TextUtils.dateToText(mItemBean.getArchiveTime()));
        ivIcon.setColorFilter(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_80")));
        tvTimeContent.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_72")));
        // The tint list and mode are set first; setBackground then applies the stored tint to the
        // new drawable.
        rlContent.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_color_theme"))));
        rlContent.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        rlContent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"cs_ic_folder")));
    }

    /**
     * 展示空的View
     */
    public void showEmptyView() {
        tvDownload.setVisibility(GONE);
        ivDelete.setVisibility(GONE);
        // Shows the title and slot with no size and no spans, because setText with a plain String
        // replaces any earlier spanned text.
        tvName.setText(mContext.getString(ResourceUtil.getStringId(mContext,"cs_archive_title")) + "-" + mItemBean.getArchiveSlot());
        // This int overload of setText loads the string resource with that id.
        tvTimeContent.setText(ResourceUtil.getStringId(mContext,"cs_archive_empty_remote_archive"));
        ivIcon.setColorFilter(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_color_theme")));
        tvName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_black_18191C")));
        tvTimeContent.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_gray_9499A0")));
        rlContent.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_color_gray_DBD4D8"))));
        // Unlike the other states, this one uses DST_IN and a different folder drawable, with
        // different color resources for the name and time text.
        rlContent.setBackgroundTintMode(PorterDuff.Mode.DST_IN);
        rlContent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"cs_ic_folder_white")));

    }

    /**
     * 展示加载的View
     */
    public void showLoadingView() {
        tvDownload.setVisibility(GONE);
        ivDelete.setVisibility(GONE);
        tvName.setText(mContext.getString(ResourceUtil.getStringId(mContext,"cs_archive_title")) + "-" + mItemBean.getArchiveSlot());
        tvName.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_80")));
        // isLoad selects the transfer message: true shows the downloading text, false the
        // uploading text.
        if (mItemBean.isLoad()) {
            tvTimeContent.setText(ResourceUtil.getStringId(mContext,"cs_archive_downloading"));
        } else {
            tvTimeContent.setText(ResourceUtil.getStringId(mContext,"cs_archive_uploading"));
        }
        ivIcon.setColorFilter(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_80")));
        tvTimeContent.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_72")));
        rlContent.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_color_theme"))));
        rlContent.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        rlContent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"cs_ic_folder")));
    }

    /**
     * 展示成功的View
     */
    public void showSuccessView() {
        // In the success state the download button shows and the delete button hides; otherwise it
        // draws the same as the delete view.
        tvDownload.setVisibility(VISIBLE);
        ivDelete.setVisibility(GONE);
        setTvNameStyle();
        tvTimeContent.setText(TextUtils.dateToText(mItemBean.getArchiveTime()));
        ivIcon.setColorFilter(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_80")));
        tvTimeContent.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_white_72")));
        rlContent.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"cs_color_theme"))));
        rlContent.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        rlContent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"cs_ic_folder")));

    }
}
