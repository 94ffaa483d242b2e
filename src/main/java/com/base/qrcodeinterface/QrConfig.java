/*
 * Holds the scan screen settings: tip text, corner colour, scan line colour and whether the
 * gallery is disabled. The constructor is private, so instances come from Builder. Builder starts
 * from defaults, its setters change values and return the same builder for chaining, and build()
 * copies the current values into a new config.
 */
package com.base.qrcodeinterface;

import android.graphics.Color;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class QrConfig implements Serializable {

    /**
     * Private, so configs can only come from Builder.build().
     */
    private QrConfig() {
    }

    public String tipsText;
    public int cornerColor;
    public int scanLineColor;
    public boolean disabledGallery;


    public static class Builder {

         public static ChangeQuickRedirect changeQuickRedirect;
         private String tipsText = "将二维码放入框内，即可自动扫描";
         private int cornerColor = Color.WHITE;
         private int scanLineColor = Color.parseColor("#FF00AEEC");
         private boolean disabledGallery;

        /**
         * Each call makes a new QrConfig holding a copy of the builder's current values. Later
         * setter calls therefore do not change configs that were already built. The fields of a
         * built config are public and can still be assigned directly.
         */
        public QrConfig build() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2114,
                    new Class[0], QrConfig.class);
            if (patchResult.isSupported)
                return (QrConfig) patchResult.result;
            QrConfig config = new QrConfig();
            config.tipsText = this.tipsText;
            config.cornerColor = this.cornerColor;
            config.scanLineColor = this.scanLineColor;
            config.disabledGallery = this.disabledGallery;
            return config;
        }

        public Builder setCornerColor(int cornerColor) {
            this.cornerColor = cornerColor;
            // Builder.this is the same object as this, returned so setters can be chained.
            return Builder.this;
        }

        public Builder setDisabledGallery(boolean disabledGallery) {
            this.disabledGallery = disabledGallery;
            return Builder.this;
        }

        public Builder setScanLineColor(int scanLineColor) {
            this.scanLineColor = scanLineColor;
            return Builder.this;
        }

        public Builder setTipsText(String tipsText) {
            this.tipsText = tipsText;
            return Builder.this;
        }
    }
}
