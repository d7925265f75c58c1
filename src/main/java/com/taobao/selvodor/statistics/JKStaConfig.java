/*
 * Loads page and view statistic points from JSON asset files into a lazily created singleton and
 * answers lookups against them. It also holds the B segment of the last exposed page, which
 * JKSpmUtil and JKStaViewPoint read to build spm strings. init, or initPageConfig and
 * initViewConfig, must run before lookups. Until then the lists are null and every lookup returns
 * null. Each lookup is a linear scan that returns the first match.
 */
package com.taobao.selvodor.statistics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class JKStaConfig {
    private static final String TAG = "JKStaConfig.SPM.UT";
    /**
     * Created on the first getInstance call and shared by all callers.
     */
    private static JKStaConfig sInstance;
    private static final String STA_PAGE_CONFIG = "sta_page_config";
    private static final String STA_VIEW_CONFIG = "sta_view_config";

    /**
     * Null until loaded. It stays null if the asset is missing or empty, so a later initPageConfig
     * call tries the read again.
     */
    private List<JKStaPagePoint> mPageConfig;
    private List<JKStaViewPoint> mViewConfig;

    /**
     * 最后一个曝光的
     */
    private String mLastPageSpmB = null;


    private JKStaConfig() {

    }

    public static JKStaConfig getInstance() {
        if (sInstance == null) {
            synchronized (JKStaConfig.class) {
                if (sInstance == null) {
                    sInstance = new JKStaConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Overwrites the global SPM_A before loading. Calling init again changes the prefix but does
     * not reload lists that are already loaded.
     */
    public void init(String spmA) {
        JKSpmUtil.SPM_A = spmA;
        initPageConfig();
        initViewConfig();
    }

    public void initPageConfig() {
        if (mPageConfig == null) {
            mPageConfig = readPageConfig(STA_PAGE_CONFIG);
        }
    }

    public void initViewConfig() {
        if (mViewConfig == null) {
            mViewConfig = readViewConfig(STA_VIEW_CONFIG);
        }
    }

    /**
     * readFile returns null on any read failure, which, like empty content, leaves the list null.
     * Only readFile catches exceptions, so a JSON parse error reaches the caller.
     */
    private List<JKStaPagePoint> readPageConfig(String configName) {
        String result = readFile(configName);
        TaoLog.Logi(TAG, "read config:" + configName + " | result=" + result);
        if (!TextUtils.isEmpty(result)) {
            List<JKStaPagePoint> mConfig = JSON.parseArray(result, JKStaPagePoint.class);
            return mConfig;
        }
        return null;
    }

    private List<JKStaViewPoint> readViewConfig(String configName) {
        String result = readFile(configName);
        TaoLog.Logi(TAG, "read config:" + configName + " | result=" + result);
        if (!TextUtils.isEmpty(result)) {
            List<JKStaViewPoint> mConfig = JSON.parseArray(result, JKStaViewPoint.class);
            return mConfig;
        }
        return null;
    }


    /**
     * Matches the given name against each entry's key, the same field the Object overload compares
     * with a class name.
     */
    public IJKStaPoint getPagePoint(String pageName) {
        if (!TextUtils.isEmpty(pageName) && mPageConfig != null) {
            return getPointByKey(pageName);
        }
        return null;
    }

    /**
     * The key is the fully qualified class name, so an entry whose key is "com.x.MainActivity"
     * matches only instances of exactly that class, not subclasses.
     */
    public IJKStaPoint getPagePoint(Object pageObject) {
        if (pageObject != null && mPageConfig != null) {
            String key = formatPageKey(pageObject);
            return getPointByKey(key);
        }
        return null;
    }

    /**
     * Callers have already checked that mPageConfig is non-null. If entries share a key, later
     * ones are never returned.
     */
    private JKStaPagePoint getPointByKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            JKStaPagePoint point = null;
            for (JKStaPagePoint pagePoint : mPageConfig) {
                if (key.equals(pagePoint.key)) {
                    point = pagePoint;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd(TAG, "get page point from config: page=" + key + " | " + point.toString());
            } else {
                TaoLog.Logd(TAG, "get page point from config: page=" + key + " not exist");
            }
            return point;
        }
        return null;
    }

    /**
     * Compares utName instead of key and returns the spmb of the first match. JKStaViewPoint uses
     * this to take a named page's B segment.
     */
    public String getSpmBByPageUtName(String utPageName) {
        if (!TextUtils.isEmpty(utPageName) && mPageConfig != null) {
            JKStaPagePoint point = null;
            for (JKStaPagePoint pagePoint : mPageConfig) {
                if (utPageName.equals(pagePoint.utName)) {
                    point = pagePoint;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd(TAG, "get page point from config: utName=" + utPageName + " | " + point.toString());
                return point.getSpmName();
            } else {
                TaoLog.Logd(TAG, "get page point from config: utName=" + utPageName + " not exist");
            }
        }
        return null;
    }


    /**
     * The returned point builds its spm name from the last page's B segment when getSpmName is
     * called, not at lookup time.
     */
    public IJKStaPoint getViewClickPoint(String viewName) {
        if (!TextUtils.isEmpty(viewName) && mViewConfig != null) {
            JKStaViewPoint point = null;
            for (JKStaViewPoint viewPoint : mViewConfig) {
                if (viewName.equals(viewPoint.key)) {
                    point = viewPoint;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd(TAG, "get view click point from config: view=" + viewName + " | " + point.toString());
            } else {
                TaoLog.Logd(TAG, "get view click point from config: view=" + viewName + " not exist");
            }
            return point;
        }
        return null;
    }

    /**
     * Same scan as getViewClickPoint, but it compares the view's utName instead of its key.
     */
    public IJKStaPoint getViewClickPointByUtName(String viewName) {
        if (!TextUtils.isEmpty(viewName) && mViewConfig != null) {
            JKStaViewPoint point = null;
            for (JKStaViewPoint viewPoint : mViewConfig) {
                if (viewName.equals(viewPoint.utName)) {
                    point = viewPoint;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd(TAG, "get view click point from config: utName=" + viewName + " | " + point.toString());
            } else {
                TaoLog.Logd(TAG, "get view click point from config: utName=" + viewName + " not exist");
            }
            return point;
        }
        return null;
    }

    /**
     * Returns null when the class has no entry or the page config is not loaded.
     */
    public String getSpmB(Object pageObject) {
        IJKStaPoint point = getPagePoint(pageObject);
        if (point != null) {
            return point.getSpmName();
        }
        return null;
    }

    private String formatPageKey(Object pageObject) {
        return pageObject.getClass().getName() + "";
    }

    public void setLastPageSpmB(String spmB) {
        mLastPageSpmB = spmB;
    }

    public String getLastPageSpmB() {
        return mLastPageSpmB;
    }

    /**
     * Lines are joined without separators, so line breaks are dropped. This is harmless for JSON
     * outside string values. Any exception, such as a missing asset, returns null, because result
     * is assigned only after the whole file has been read.
     */
    private String readFile(String fileName) {
        String result = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(GlobalConfig.getApplication().getAssets().open(fileName)));
            String currentLine = "";
            StringBuilder readString = new StringBuilder();
            while ((currentLine = in.readLine()) != null) {
                readString.append(currentLine);
            }
            result = readString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
