package com.obratix.android.dc.service;

import com.android.data.sdk.service.BaseService;

/**
 * The service the heartbeat runs in (Config.SERVICE_CLASS), bound by DataCollect.
 */
public class DcUpService extends BaseService {
}
