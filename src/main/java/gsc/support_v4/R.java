package gsc.support_v4;

public final class R {
    public static final class attr {
        public static final int fontProviderAuthority = com.calvalio.pub.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = com.calvalio.pub.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = com.calvalio.pub.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = com.calvalio.pub.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = com.calvalio.pub.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = com.calvalio.pub.R.attr.fontProviderQuery;
        public static final int font = com.calvalio.pub.R.attr.font;
        public static final int fontStyle = com.calvalio.pub.R.attr.fontStyle;
        public static final int fontWeight = com.calvalio.pub.R.attr.fontWeight;

    }
    public static final class id {
        public static final int blocking = com.calvalio.pub.R.id.blocking;
        public static final int async = com.calvalio.pub.R.id.async;
        public static final int forever = com.calvalio.pub.R.id.forever;
        public static final int normal = com.calvalio.pub.R.id.normal;
        public static final int italic = com.calvalio.pub.R.id.italic;
    }

    public static final class styleable {
        /**  Attributes that can be used with a FontFamily.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontFamily_fontProviderAuthority fontProviderAuthority}</code></td><td>The authority of the Font Provider to be used for the request.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderCerts fontProviderCerts}</code></td><td>The sets of hashes for the certificates to verify the authenticity of the provider.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy fontProviderFetchStrategy}</code></td><td>The strategy to use for the fetching of the fonts.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout fontProviderFetchTimeout}</code></td><td>The timeout to be used to fetch fonts.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderPackage fontProviderPackage}</code></td><td>The package for the Font Provider to be used for the request.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderQuery fontProviderQuery}</code></td><td>The query to be sent over to the provider.</td></tr>
         </table>
         @see #FontFamily_fontProviderAuthority
         @see #FontFamily_fontProviderCerts
         @see #FontFamily_fontProviderFetchStrategy
         @see #FontFamily_fontProviderFetchTimeout
         @see #FontFamily_fontProviderPackage
         @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily = com.calvalio.pub.R.styleable.FontFamily;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontProviderAuthority}
         attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderAuthority = com.calvalio.pub.R.styleable.FontFamily_fontProviderAuthority;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontProviderCerts}
         attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderCerts = com.calvalio.pub.R.styleable.FontFamily_fontProviderCerts;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontProviderFetchStrategy}
         attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchStrategy = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchStrategy;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontProviderFetchTimeout}
         attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchTimeout = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchTimeout;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontProviderPackage}
         attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderPackage = com.calvalio.pub.R.styleable.FontFamily_fontProviderPackage;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontProviderQuery}
         attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderQuery = com.calvalio.pub.R.styleable.FontFamily_fontProviderQuery;
        /**  Attributes that can be used with a FontFamilyFont.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontFamilyFont_font font}</code></td><td>The reference to the font file to be used.</td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontStyle fontStyle}</code></td><td>The style of the given font file. </td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontWeight fontWeight}</code></td><td>The weight of the given font file.</td></tr>
         </table>
         @see #FontFamilyFont_font
         @see #FontFamilyFont_fontStyle
         @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = com.calvalio.pub.R.styleable.FontFamilyFont;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#font}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_font = com.calvalio.pub.R.styleable.FontFamilyFont_font;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontStyle}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontStyle = com.calvalio.pub.R.styleable.FontFamilyFont_fontStyle;
        /**
         <p>This symbol is the offset where the {@link gsc.support_v4.R.attr#fontWeight}
         attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontWeight = com.calvalio.pub.R.styleable.FontFamilyFont_fontWeight;
    }
}
