/*
 * Options read by ReportHelper: whether successful and failed requests are traced, and how many
 * successful records make one batch. The constructor is private, so instances come only from
 * Builder. Both flags start false, so nothing is reported until one is enabled.
 */
package com.base.apm.network;

import com.base.autopathbase.ChangeQuickRedirect;

public class NetworkTraceConfig {
    public static final int DEFAULT_AGGREGATION_NUM = 2;
    public int aggregationNum;
    public boolean traceNetFailEnable;
    public boolean traceNetSuccessEnable;

    private NetworkTraceConfig() {
        this.aggregationNum = 2;
        this.traceNetSuccessEnable = false;
        this.traceNetFailEnable = false;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One config is created per builder and build returns that same instance, so setters
         * called after build change the config already handed out.
         */
        private NetworkTraceConfig config = new NetworkTraceConfig();

        public NetworkTraceConfig build() {
            return this.config;
        }

        public Builder setAggregationNum(int num) {
            // Non-positive values fall back to 2, so setAggregationNum(0) or (-5) gives 2. A value
            // of 1 sends each successful record as its own batch.
            this.config.aggregationNum = num > 0 ? num : 2;
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            this.config.traceNetFailEnable = enable;
            return this;
        }

        public Builder traceNetSuccessEnable(boolean enable) {
            this.config.traceNetSuccessEnable = enable;
            return this;
        }
    }
}
