/*
 * Loads mock endpoint and key settings from the bundled mockconfig.properties asset into private
 * fields when a box is constructed. The constructor gets the application context, opens the asset,
 * parses it with java.util.Properties and copies fourteen named entries. A missing key leaves its
 * field null, and a failed open or parse is only printed, so every field not yet assigned stays
 * null.
 */
package com.tmall.wireless.common.core.impl;

import android.content.Context;
import android.content.res.AssetManager;

import com.taobao.selvodor.GlobalConfig;
import com.tmall.wireless.common.core.ITMStrongBox;

import java.io.InputStream;
import java.util.Properties;

public class TMMockStrongBox implements ITMStrongBox {
    public static final String KEY_AGOO_APPKEY = "agooAppKey";
    public static final String KEY_AGOO_SECRET = "agooSecret";
    public static final String KEY_MTOP_APPKEY = "mtopAppKey";
    public static final String KEY_MTOP_HOST = "mtopHost";
    public static final String KEY_MTOP_LONGCONNECTION_HOST = "mtopLongConnectionHost";
    public static final String KEY_MTOP_SECRET = "mtopSecret";
    public static final String KEY_SEARCH_HOST = "searchEngineHost";
    public static final String KEY_TMS_HOST = "tmsHost";
    public static final String KEY_TOP_APPKEY = "topAppKey";
    public static final String KEY_TOP_HOST = "topHost";
    public static final String KEY_TOP_SECRET = "topSecret";
    public static final String KEY_YA_APPKEY = "yaAppKey";
    public static final String KEY_YA_HOST = "yaHost";
    public static final String KEY_YA_SECRET = "yaSecret";
    /**
     * The asset path is relative to the assets root and is opened through AssetManager.open.
     */
    public static final String MOCK_PROPERTY_FILE = "mockconfig.properties";
    private String agooAppKey;
    private String agooSecret;
    private String mtopAppKey;
    private String mtopHost;
    private String mtopLongConnectionHost;
    private String mtopSecret;
    private String searchEnginHost;
    private String tmsHost;
    private String topAppKey;
    private String topHost;
    private String topSecret;
    private String yaAppKey;
    private String yaHost;
    private String yaSecret;

    public TMMockStrongBox() {
        InputStream inputStream;
        Properties p;
        Context context = GlobalConfig.getApplication();
        // This runs outside the try, so GlobalConfig.getApplication() must return a non-null
        // context before this box is built, or construction throws.
        AssetManager assets = context.getAssets();
        try {
            inputStream = assets.open(MOCK_PROPERTY_FILE);
            p = new Properties();
            // Properties.load reads key=value lines as ISO 8859-1 and keys are matched exactly, so
            // a misspelled key in the asset gives null below.
            p.load(inputStream);
            this.mtopAppKey = p.getProperty("mtopAppKey");
            this.mtopSecret = p.getProperty("mtopSecret");
            this.mtopHost = p.getProperty("mtopHost");
            this.mtopLongConnectionHost = p.getProperty("mtopLongConnectionHost");
            this.topAppKey = p.getProperty("topAppKey");
            this.topSecret = p.getProperty("topSecret");
            this.topHost = p.getProperty("topHost");
            this.yaAppKey = p.getProperty("yaAppKey");
            this.yaSecret = p.getProperty("yaSecret");
            this.agooAppKey = p.getProperty("agooAppKey");
            this.agooSecret = p.getProperty("agooSecret");
            this.yaHost = p.getProperty("yaHost");
            this.tmsHost = p.getProperty("tmsHost");
            // The key string differs from the field name searchEnginHost; the literal here, not
            // the field name, decides which entry is read.
            this.searchEnginHost = p.getProperty("searchEngineHost");
        } catch (Exception e) {
            // Errors are swallowed, so the caller gets a partly or wholly empty box rather than an
            // exception.
            e.printStackTrace();
        }
    }
}
