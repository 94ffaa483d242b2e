/*
 * Settings for runtime data collection: four flags choose CPU, disk, memory and network
 * collection, plus an interval. The private constructor means instances come only from the nested
 * Build; every flag starts false and interval starts at DEFAULT_INTERVAL.
 */
package com.base.apm.runtime;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 应用运行数据采集配置
 */
public class RuntimeConfig {
    public static final int DEFAULT_INTERVAL = 60;
    public boolean isCollectCpuInfo;
    public boolean isCollectDiskInfo;
    public boolean isCollectMemInfo;
    public boolean isCollectNetInfo;
    public int interval = DEFAULT_INTERVAL;

    private RuntimeConfig() {
    }

    public static class Build {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RuntimeConfig config;

        public Build() {
            config = new RuntimeConfig();
        }

        /**
         * Returns the same instance the setters write to, so setters called after build still
         * change the returned config.
         */
        public RuntimeConfig build() {
            return config;
        }

        public Build isCollectCpuInfo(boolean isCollect) {
            config.isCollectCpuInfo = isCollect;
            return this;
        }

        public Build isCollectDiskInfo(boolean isCollect) {
            config.isCollectDiskInfo = isCollect;
            return this;
        }

        public Build isCollectMemInfo(boolean isCollect) {
            config.isCollectMemInfo = isCollect;
            return this;
        }

        public Build isCollectNetInfo(boolean isCollect) {
            config.isCollectNetInfo = isCollect;
            return this;
        }

        public Build interval(int interval) {
            // Negative values fall back to the default, e.g. -5 becomes 60, while zero is kept as
            // given.
            if (interval < 0) {
                interval = DEFAULT_INTERVAL;
            }
            config.interval = interval;
            return this;
        }
    }

}
