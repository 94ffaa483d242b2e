package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK (an AAR not served here): the request that opens a
 * mini-program by its user name and path, and its answer.
 */
public class WXLaunchMiniProgram {

    public static final int TYPE = 19;

    public static class Req extends BaseReq {
        /**
         * The SDK also defines test (1) and preview (2) types.
         */
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType;
        public String extData;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String extMsg;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
