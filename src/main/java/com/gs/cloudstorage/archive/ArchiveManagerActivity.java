/*
 * Hosts the archive management screen. On creation it fills its three fields from the launch
 * Intent, then shows an ArchiveManagerFragment built from those fields in the layout's container.
 */
package com.gs.cloudstorage.archive;

import android.os.Bundle;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.gs.base.res.BaseActivity;
import com.gs.base.utils.ResourceUtil;

/**
 * 备份管理Activity
 */
@Route(path = "/gs_cloud_storage/ArchiveManagerActivity")
public class ArchiveManagerActivity extends BaseActivity {
    @Autowired
    public String localFilePath;//本地文件路径

    @Autowired
    public String localArchiveDesc;//本地归档描述

    @Autowired
    public long localArchiveTime;//本地归档时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before newInstance below, otherwise the fragment gets null strings and a zero
        // time.
        Router.getInstance().inject(this);
        setContentView(ResourceUtil.getLayoutId(this, "cs_layout_archive_manager_activity"));
        ArchiveManagerFragment archiveManagerFragment = ArchiveManagerFragment.newInstance(localFilePath, localArchiveDesc, localArchiveTime);
        // replace removes any fragment already in the container, so a recreated activity shows
        // only one fragment.
        getFragmentManager().beginTransaction().replace(ResourceUtil.getId(this, "container"), archiveManagerFragment, "ArchiveManagerFragment").commit();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
