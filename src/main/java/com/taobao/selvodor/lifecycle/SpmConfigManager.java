/*
 * Loads the page and view SPM tables from app assets as JSON arrays and answers lookups against
 * them from one process-wide instance. initialize stores the SPM prefix in SpmUtils, then loads
 * both tables; until a table loads, every lookup on it returns null. Pages are matched by fully
 * qualified class name or UT name, views by a hash key or UT name, each by a linear scan that
 * takes the first match. The current page code kept here is shared state that SpmUtils and
 * ViewSpmConfig read when building SPM strings.
 */
package com.taobao.selvodor.lifecycle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class SpmConfigManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static SpmConfigManager instance;

    /**
     * Null until a non-empty page asset is parsed; every page lookup treats null as no match.
     */
    private List<PageSpmConfig> pageConfigs;
    /**
     * Null until a non-empty view asset is parsed; the view lookups follow the same rule as
     * pageConfigs.
     */
    private List<ViewSpmConfig> viewConfigs;

    /**
     * Page code set through setCurrentPage; while it is empty, ViewSpmConfig.getSpm returns an
     * empty string and SpmUtils.getDefaultSpm uses its fixed fallback code.
     */
    private  String currentPage = null;

    private SpmConfigManager(){
    }

    public static SpmConfigManager getInstance(){
       // The unlocked check skips the lock once the instance exists; the second check inside the
       // lock stops two racing threads from each creating one.
       if (instance == null){
           synchronized (SpmConfigManager.class){
               if (instance == null){
                   instance = new SpmConfigManager();
               }
           }
       }
       return instance;
    }

    /**
     * The prefix is stored before loading so later SPM strings use it; a second call replaces the
     * prefix but keeps tables that already loaded.
     */
    public void initialize(String spmpre){
        SpmUtils.spmPrefix = spmpre;
        loadPageConfigs();
        loadViewConfigs();
    }

    /**
     * Parses only while the list is null, so a failed or empty read is retried on the next call
     * and a loaded list is never replaced.
     */
    public void loadPageConfigs(){
      if (pageConfigs == null){
          pageConfigs = parsePageConfigs("sta_page_config");
      }
    }

    public void loadViewConfigs(){
        if (viewConfigs == null){
            viewConfigs = parseViewConfigs("sta_view_config");
        }

    }

    /**
     * Reads the asset, logs the raw text, and maps a JSON array onto PageSpmConfig objects; an
     * empty or unreadable asset gives null.
     */
    private  List<PageSpmConfig> parsePageConfigs(String path){
        String result = readAssetText(path);
        TaoLog2.info("JKStaConfig.SPM.UT", "read config:" + path + " | result=" + result);
        if (!TextUtils.isEmpty(result)){
            List<PageSpmConfig> configs = JSON.parseArray(result, PageSpmConfig.class);
            return configs;
        }
        return  null;
    }

    /**
     * Same flow as parsePageConfigs, building ViewSpmConfig entries instead.
     */
    private  List<ViewSpmConfig> parseViewConfigs(String path){
        String result = readAssetText(path);
        TaoLog2.info("JKStaConfig.SPM.UT", "read config:" + path + " | result=" + result);
        if (!TextUtils.isEmpty(result)){
            List<ViewSpmConfig> configs = JSON.parseArray(result, ViewSpmConfig.class);
            return configs;
        }
        return  null;
    }

    /**
     * Returns the page entry whose pageName equals the object's fully qualified class name, e.g.
     * an instance of a.b.HomeActivity matches pageName "a.b.HomeActivity"; returns null for a null
     * object or before page configs load.
     */
    public SpmInfo findPoint(Object object){
      if (object != null && pageConfigs != null){
          final String page = classNameOf(object);
          PageSpmConfig spmConfig = findPageConfig(page);
          return spmConfig;
      }
      return null;
    }

    /**
     * Callers ensure pageConfigs is non-null; the first entry with an equal pageName wins, so
     * later duplicates are never reached.
     */
    private  PageSpmConfig findPageConfig(String page){
        if (TextUtils.isEmpty(page)){
            return null;
        }
        PageSpmConfig config = null;
        for (PageSpmConfig spmConfig : pageConfigs) {
            if (page.equals(spmConfig.pageName)){
                config = spmConfig;
                break;
            }
        }
        if (config != null){
            TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get page point from config: page=" + page + " | " + config.toString());
        }else{
            TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get page point from config: page=" + page + " not exist");
        }
        return config;
    }

    /**
     * Compares page against each entry's utName, not its pageName, and returns the first match's
     * spmB; returns null when page is empty, nothing matches or page configs are not loaded.
     */
    public  String getSpmByUtName(String page){
        if (!TextUtils.isEmpty(page) && pageConfigs != null){
            PageSpmConfig config = null;
            for (PageSpmConfig pageSpmConfig : pageConfigs) {
                if (page.equals(pageSpmConfig.utName)){
                    config = pageSpmConfig;
                    break;
                }
            }
            if (config != null){
                TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get page point from config: utName=" + page + " | " + config.toString());
                return config.getSpm();
            }else{
                TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get page point from config: utName=" + page + " not exist");
                return null;
            }
        }
        return null;
    }

    /**
     * Matches viewMD5 against viewName, which reportViewClick fills with the hash of the clicked
     * view's path; the first match wins, and an empty key, no match or unloaded view configs give
     * null.
     */
    public SpmInfo findViewConfig(String viewMD5){
        if (!TextUtils.isEmpty(viewMD5) && viewConfigs != null){
            ViewSpmConfig config = null;
            for (ViewSpmConfig viewSpmConfig : viewConfigs) {
                if (viewMD5.equals(viewSpmConfig.viewName)){
                    config = viewSpmConfig;
                    break;
                }
            }
            if (config != null){
                TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get view click point from config: view=" + viewMD5 + " | " + config.toString());
            }else{
                TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get view click point from config: view=" + viewMD5 + " not exist");
            }
            return config;
        }
        return null;
    }

    /**
     * Same scan as findViewConfig, keyed on each entry's utName instead.
     */
    public SpmInfo findViewConfigByUtName(String utName){
        if (!TextUtils.isEmpty(utName) && viewConfigs != null){
            ViewSpmConfig config = null;
            for (ViewSpmConfig viewSpmConfig : viewConfigs) {
                if (utName.equals(viewSpmConfig.utName)){
                    config = viewSpmConfig;
                    break;
                }
            }
            if (config != null){
                TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get view click point from config: utName=" + utName + " | " + config.toString());
            }else{
                TaoLog2.debugTagged("JKStaConfig.SPM.UT", "get view click point from config: utName=" + utName + " not exist");
            }
            return config;
        }
        return null;
    }

    /**
     * Returns the matched page entry's spmB, or null when no page entry matches.
     */
    public String getSpmOf(Object object){
        SpmInfo spmInfo = findPoint(object);
        if (spmInfo != null){
            return spmInfo.getSpm();
        }
        return null;
    }

    /**
     * Uses the full name including the package, so pageName values in the asset must be written
     * the same way.
     */
    private String classNameOf(Object object){
        String name = object.getClass().getName();
        return "" + name;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * Opens the named asset through the global Application and joins all lines with no separator,
     * so the JSON reaches the parser as a single line; any exception gives null.
     */
    private String readAssetText(String fileName){
        BufferedReader reader=null;
        String results=null;
        try {
            reader = new BufferedReader(new InputStreamReader(GlobalConfig.getApplication().getAssets().open(fileName)));
            StringBuilder sbuilder=new StringBuilder();
            String line=null;
            while((line=reader.readLine())!=null){
                sbuilder.append(line);
            }
            results =sbuilder.toString();
            return  results;
        }catch (Exception e){
            // A missing asset or read error only prints the trace; callers get null and keep their
            // table null.
            e.printStackTrace();
            return null;
        }
    }
}
