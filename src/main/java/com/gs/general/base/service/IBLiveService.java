package com.gs.general.base.service;

import com.base.router.facade.template.IProvider;

/**
 * 视频接口
 */
public interface IBLiveService extends IProvider {
    //关闭视频
    boolean closeLiveVideo();

}
