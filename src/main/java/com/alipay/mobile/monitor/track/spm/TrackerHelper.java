/*
 * Tracks tracking parameters for each page, whether an Activity or a support Fragment, through its
 * lifecycle, and builds the srcSpm and srcSem parameters that are appended to URLs. Lifecycle
 * callbacks feed two stores. The first is a concurrent cache of TrackerParams keyed by
 * SpmUtils.objectToString(page), filled from the page's extras on create and removed on destroy.
 * The second is the PageInfo objects held by SpmTrackIntegrator, whose srcSpm is written here.
 * Most getters resolve a PageInfo through getPageInfoByView and fall back to "" or "C_NULL" when
 * none exists. onPageCreate must run before chInfo, lanInfo or the cached srcSem can be read, and
 * checkIsPageBack records in the cache whether the page is the source of the current top page.
 */
package com.alipay.mobile.monitor.track.spm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The single enum constant is the one shared instance, so the cache and the home-tab list below
 * are shared by every caller.
 */
public enum  TrackerHelper {
	instance;

	private final String TAG = TrackerHelper.class.getSimpleName();

	private final String SEPERATOR_QUEST = "?";

	private final String SEPERATOR_EQUAL = "=";

	private final String SEPERATOR_AND = "&";
	
	/**
	 * Entries are added by parseTrackerParam or checkIsPageBack and removed only in onPageDestroy,
	 * so a page that never reaches destroy keeps its entry.
	 */
	private Map<String, TrackerParams> mTrackerParamsCache = new ConcurrentHashMap<String, TrackerParams>();

    /**
     * ingorePageBack suppresses the pageBack flag only when both this page's spm and the top
     * page's spm are in this list; setHomePageTabSpms replaces the whole list.
     */
    private List<String> mHPTabSpmIds = new ArrayList<String>() {
        {
            add("a14.b62");
            add("a13.b42");
            add("a18.b64");
            add("a108.b553");
            add("a315.b3675");
            add("a21.b375");
        }
    };

	/**
	 *
	 * onCreate 时调用
	 * @param page
	 */
	public void onPageCreate(Object page) {
        parseTrackerParam(page);
        checkSrcSpm(page);
	}

    /**
     * onResume 时调用
     * @param page
     */
    public void onPageResume(Object page) {
        PageInfo pageInfo = getPageInfoByView(page);
        // srcSpm is retried only while still empty, for example when no PageInfo existed at create
        // time and updateSrcSpm had nothing to write to.
        if (pageInfo != null && TextUtils.isEmpty(pageInfo.srcSpm)) {
            checkSrcSpm(page);
        }
    }

    /**
	 * onPaused时调用
	 */
	public void onPagePause(Object page) {
        // Only chInfo is cleared, while srcSem and lanInfo stay, so getPageChInfo returns null
        // once the page has paused, and resume does not parse the extras again.
        resetPageChInfo(page);
	}
	
	/**
	 * onDestroyed 时调用
	 * @param page
	 */
	public void onPageDestroy(Object page) {
        removeTrackerParams(page);
	}

	/**
	 * 给url拼 srcSpm、srcSem 参数
	 * @param url
	 * @return
	 */
	public String mergeTrackerParamToUrl(String url) {
		// Both values come from the page SpmMonitor reports as top, using its last clicked spm and
		// its last click sem or cached srcSem.
		String srcSpm = TrackerHelper.instance.getLastSpmIdOfTopPage();
		/*
		 * srcSpm
		 */
		if (!TextUtils.isEmpty(srcSpm)) {
			url = mergeParamToUrl(url, "srcSpm", srcSpm);
		}
		/*
		 * srcSem
		 */
		String srcSem = getSrcSem(SpmMonitor.INTANCE.getTopPage());
		if (!TextUtils.isEmpty(srcSem)) {
			url = mergeParamToUrl(url, "srcSem", srcSem);
		}
		return url;
	}

    /**
     * 将 k=v 追加到 url 上，url 中已有该参数时不追加
     * @param schemeStr
     * @param k
     * @param v
     * @return
     */
	private String mergeParamToUrl(String schemeStr, String k, String v) {
		// An empty url, key or value leaves the url unchanged.
		if (TextUtils.isEmpty(schemeStr) || TextUtils.isEmpty(v)
				|| TextUtils.isEmpty(k)) {
			return schemeStr;
		}

		if (!schemeStr.contains(SEPERATOR_QUEST)) {
			StringBuilder sb = new StringBuilder(schemeStr);
			sb.append(SEPERATOR_QUEST).append(k).append(SEPERATOR_EQUAL)
					.append(v);
			return sb.toString();
		}

		// An existing value is looked for only in the "&k=" form; when found, the url is returned
		// unchanged.
		if (!schemeStr.contains(SEPERATOR_AND + k + SEPERATOR_EQUAL)) {
			StringBuilder sb = new StringBuilder(schemeStr);
			sb.append(SEPERATOR_AND).append(k).append(SEPERATOR_EQUAL)
					.append(v);
			return sb.toString();
		}
		return schemeStr;
	}

	/**
	 * 解析基础参数：如 chInfo lanInfo srcSem 等
	 */
	private void parseTrackerParam(Object page) {
		try {
			Bundle bundle = null;
			if (page instanceof Activity) {
				Intent intent = ((Activity) page).getIntent();
				if (intent != null) {
					bundle = intent.getExtras();
				}
			} else if(page instanceof Fragment) {
				bundle = ((Fragment) page).getArguments();
				// For a Fragment the arguments are kept only if they carry a non-empty chInfo;
				// otherwise the host Activity's extras replace them entirely, including srcSem and
				// laninfo.
				if (bundle == null || TextUtils.isEmpty(bundle.getString("chInfo"))) {
					Activity act = ((Fragment) page).getActivity();
					if (act != null) {
						Intent intent = act.getIntent();
						if (intent != null) {
							bundle = intent.getExtras();
						}
					}
				}
			}
			if (bundle != null) {
				// The page's class loader is set before any read; any exception while reading is
				// caught and only logged, and no cache entry is written then.
				bundle.setClassLoader(page.getClass().getClassLoader());
				String chInfo = bundle.getString("chInfo");
				String srcSem = bundle.getString("srcSem");
				// The extras key is the lowercase "laninfo", while the field is lanInfo.
				String lanInfo = bundle.getString("laninfo");
				TrackerParams trackerParams =new TrackerParams();
                trackerParams.chInfo = chInfo;
                trackerParams.srcSem = srcSem;
                trackerParams.lanInfo = lanInfo;
				// This replaces any earlier entry for the same page key, which also resets
				// pageBack to "0".
				mTrackerParamsCache.put( SpmUtils.objectToString(page), trackerParams);
			}
		} catch (Exception e) {
			SpmLogCator.warn(TAG, "parseTrackerParam exception:" + e.toString());
		}
	}

	/**
	 * 解析srcspm参数，如果没有，则从refer里面继承
	 */
	private void checkSrcSpm(Object page) {
		String srcSpm = "";
		Bundle bundle = null;
		if (page instanceof Activity) {
			Intent intent = ((Activity) page).getIntent();
			if (intent != null) {
				bundle = intent.getExtras();
			}
		} else if (page instanceof Fragment) {
			// Unlike parseTrackerParam, a Fragment gets no fallback to its Activity's extras here.
			bundle = ((Fragment) page).getArguments();
		}

		// 优先解析srcspm
		if (bundle != null) {
			try {
				bundle.setClassLoader(page.getClass().getClassLoader());
				srcSpm = bundle.getString("srcSpm");
			} catch (Exception e) {
				SpmLogCator.warn(TAG, "checkSrcSpm exception:"
						+ e.toString());
			}
		}

		if (!TextUtils.isEmpty(srcSpm)) {
			updateSrcSpm(page, srcSpm);
		}
		// 如果没有则从上个页面继承
		else {
            PageInfo referPageInfo = getReferPageInfo(page);
            if (referPageInfo != null) {
                // The inherited value is the referring page's last clicked spm, or that page's own
                // spm when no click was recorded; nothing happens without a referring PageInfo.
                updateSrcSpm(page, TextUtils.isEmpty(referPageInfo.lastClickSpm) ? referPageInfo.spm : referPageInfo.lastClickSpm);
            }
		}
	}
	
    /**
     * 获取来源 PageInfo
     *
     * @param page
     * @return
     */
    private PageInfo getReferPageInfo(Object page) {
        PageInfo referPageInfo = null;

        PageInfo pageInfo = getPageInfoByView(page);

        if (pageInfo != null) {
            referPageInfo = pageInfo.referPageInfo;
        }
        return referPageInfo;
    }

	/**
	 * 更新srcSpm
	 * @param page
	 * @param spm
	 */
	public void updateSrcSpm(Object page, String spm) {
        PageInfo pageInfo = getPageInfoByView(page);

        // Without a PageInfo the call does nothing, which is why onPageResume retries.
        if (pageInfo != null) {
			pageInfo.srcSpm = spm;
		}
	}

	@Deprecated
	public void upateSrcSpm(Object page, String spm) {
		updateSrcSpm(page, spm);
	}

	/**
	 * 获取当前页面SrcSpm
	 */
	public String getSrcSpm(Object page) {
		String srcSpm = "";
        PageInfo pageInfo = getPageInfoByView(page);

        if (pageInfo != null) {
			srcSpm = pageInfo.srcSpm == null ? "" : pageInfo.srcSpm;
		}
		return srcSpm;
	}

    /**
     * 获取来源 acSpm
     * @param page
     * @return
     */
    public String getReferSpm(Object page) {
        String referSpm = "";

        PageInfo pageInfo = getPageInfoByView(page);

        if (pageInfo != null) {
            referSpm = pageInfo.referClickSpm == null ? "" : pageInfo.referClickSpm;
        }
        return referSpm;
    }
    
	/**
	 * 获取srcsem参数
	 * @return
	 */
	public String getSrcSem(Object page) {
		if(page == null)
		{
			return "";
		}

		// A click sem recorded on the page wins over the srcSem parsed from the page's extras.
		String srcSem = getLastClickSem(page);
		
		if(TextUtils.isEmpty(srcSem))
		{
			SpmLogCator.debug(TAG, "getSrcSem page:" + SpmUtils.objectToString(page));
			TrackerParams trackerParams = mTrackerParamsCache.get(SpmUtils.objectToString(page));
			srcSem = trackerParams == null ? "" : (trackerParams.srcSem == null ? "" : trackerParams.srcSem);
		}

		return srcSem;
	}

    /**
     * 获取 sem 参数
     * @return
     */
    public String getLastClickSem(Object page) {
        String srcSem = "";
        SpmLogCator.debug(TAG, "getLastClickSemInfo page:" + page);
        PageInfo pageInfo = getPageInfoByView(page);
        if (pageInfo != null) {
            SpmLogCator.debug(TAG, "getLastClickSemInfo pageInfo.lastClickSem:" + pageInfo.lastClickSem);
            srcSem = pageInfo.lastClickSem == null ? "" : pageInfo.lastClickSem;
        }
        return srcSem;
    }

	/**
	 * 获取chInfo 参数
	 * @return
	 */
	public String getPageChInfo(Object page) {
		// Unlike most getters this can return null, when there is no cache entry or after
		// onPagePause cleared chInfo.
		TrackerParams trackerParams = mTrackerParamsCache.get(SpmUtils.objectToString(page));
		String chInfo = trackerParams == null ? null : trackerParams.chInfo;
		return chInfo;
	}

    /**
     * 重置 chInfo
     */
    private void resetPageChInfo(Object page) {
        TrackerParams trackerParams = mTrackerParamsCache.get(SpmUtils.objectToString(page));
        if (trackerParams != null) {
            trackerParams.chInfo = null;
        }
    }
	
    /**
     * 移除TrackerParams
     */
    private void removeTrackerParams(Object page) {
        String key = SpmUtils.objectToString(page);
        if (mTrackerParamsCache.containsKey(key)) {
            mTrackerParamsCache.remove(key);
        }
    }

    /**
     * 获取顶部页面上最后点击的 spmID
     *
     * @return
     */
    public String getLastSpmIdOfTopPage() {
        return getLastClickSpmIdByPage(SpmMonitor.INTANCE.getTopPage());
    }

	/**
	 * 获取上一个点击的spm
	 * @return
	 */
	public String getLastClickSpmIdByPage(Object page) {
		String lastClickSpmId = "";
        PageInfo pageInfo = getPageInfoByView(page);
        if (pageInfo != null) {
			// lastClickSpm may itself be null, so null can be returned despite the "" default;
			// mergeTrackerParamToUrl copes through TextUtils.isEmpty.
			lastClickSpmId = pageInfo.lastClickSpm;
		}

		return lastClickSpmId;
	}

	/**
	 * 获取TrackerParams
	 * @param page
	 */
	public TrackerParams getTrackerParams(Object page) {
		return mTrackerParamsCache.get(SpmUtils.objectToString(page));
	}

	/**
	 * 获取页面的 pagets、srcSpm 及最后点击的 spm
	 * @param page
	 * @return
	 */
	public Map<String, String> getTracerInfo(Object page) {

		Map<String, String> tracerInfo = new HashMap<String, String>();

        PageInfo pageInfo = getPageInfoByView(page);
        if (pageInfo != null) {
            // pagets and srcSpm are present only when a PageInfo exists, while lastClickSpm is
            // always present and is the global last click rather than this page's.
            tracerInfo.put("pagets", getMiniPageId(page));
            tracerInfo.put("srcSpm",pageInfo.srcSpm == null ? "" : pageInfo.srcSpm);
        }

		tracerInfo.put("lastClickSpm", getLastClickSpmId());

		return tracerInfo;
	}

	@Deprecated
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public String getMiniPageId(Object page) {
		// "C_NULL" is returned both when there is no PageInfo and when its miniPageId is null.
		String pageTs = "C_NULL";
		PageInfo pageInfo = getPageInfoByView(page);
        if (pageInfo != null) {
			pageTs = (pageInfo.miniPageId != null) ? pageInfo.miniPageId : "C_NULL";
        }
		return pageTs;
	}

	
	/**
	 * 获取上一次点击的spmid，内部不区分页面
	 * @return
	 */
	public String getLastClickSpmId()
	{
		// The last clicked view spm is taken from SpmTrackIntegrator with no page filter; null and
		// empty both become "".
		String spmid = SpmTrackIntegrator.getInstance().getLastClickViewSpm();
		if(TextUtils.isEmpty(spmid))
		{
			// 没有时返回空字符串
			spmid = "";
		}
		return spmid;
	}
	
	/**
	 * 获取页面唯一Id
	 * 
	 * @return
	 */
	public String getPageId(Object page) {
		String pageId = "C_NULL";

        PageInfo pageInfo = getPageInfoByView(page);
        if (pageInfo != null) {
			SpmLogCator.debug(TAG, "getPageId pageId:" + pageInfo.pageId);
			pageId = (pageInfo.pageId != null) ? pageInfo.pageId : "C_NULL" ;
		}
		return pageId;
	}

	/**
	 * 获取页面的spmid
	 */
	public String getPageSpm(Object page) {
		String spm = "";
        PageInfo pageInfo = getPageInfoByView(page);
        if (pageInfo != null) {
            spm = pageInfo.spm ;
        }
		return spm;
	}

	public boolean isPageStarted(Object page){
        PageInfo pageInfo = getPageInfoByView(page);
        // A page counts as started while it has a PageInfo that is not marked ended.
        return pageInfo != null && !pageInfo.isEnd;
	}

    /**
     * 判断是否为返回到来源页面，结果记录在 TrackerParams.pageBack 中
     */
	public void checkIsPageBack(Object page) {
        // This looks up the page directly in SpmTrackIntegrator, without the ContextThemeWrapper
        // conversion in getPageInfoByView.
        PageInfo pageInfo = SpmTrackIntegrator.getInstance().getPageInfoByView(page);
        PageInfo topPageInfo = SpmTrackIntegrator.getInstance().getPageMonitorCurrentPageInfo();
        TrackerParams params = getTrackerParams(page);
        // An entry is created so pageBack can be stored even when onPageCreate found no extras.
        if (params == null) {
            params = new TrackerParams();
            mTrackerParamsCache.put(SpmUtils.objectToString(page), params);
        }
        // The flag becomes "1" when the current top page was opened from a page with this page's
        // pageId and ingorePageBack is false; every other case, including a missing PageInfo,
        // gives "0".
        if (topPageInfo != null && pageInfo != null
                && topPageInfo.referPageInfo != null
                && topPageInfo.referPageInfo.pageId.equals(pageInfo.pageId)
                && !ingorePageBack(page)) {
            params.pageBack = "1";
        } else {
            params.pageBack = "0";
        }
	}
	
    /**
     * 判断打开新的页面时， 是不是需要忽略对 pageBack 的判定
     */
    private boolean ingorePageBack(Object page) {
        // The result stays true in two cases: both pages' superclasses are named IBaseWidgetGroup,
        // or both have a PageInfo whose spm is in mHPTabSpmIds. A null page or top page gives
        // false.
        boolean isIgnore = true;

        if (page != null && SpmMonitor.INTANCE.getTopPage() != null) {
            // 两个页面都是 IBaseWidgetGroup 的子类时忽略
            if (!"com.alipay.android.launcher.core.IBaseWidgetGroup".equals(page.getClass().getSuperclass().getName())
                    || !"com.alipay.android.launcher.core.IBaseWidgetGroup".equals(SpmMonitor.INTANCE.getTopPage().getClass().getSuperclass().getName())) {
                PageInfo pageInfo = SpmTrackIntegrator.getInstance().getPageInfoByView(page);
                PageInfo topPageInfo = SpmTrackIntegrator.getInstance().getPageMonitorCurrentPageInfo();
                // 否则只有两个页面都是首页 tab 时才忽略
                if (topPageInfo == null || pageInfo == null
                        || !mHPTabSpmIds.contains(pageInfo.spm) || !mHPTabSpmIds.contains(topPageInfo.spm)) {
                    isIgnore = false;
                }
            }
        } else {
            isIgnore = false;
        }
        return isIgnore;
    }

    /**
     * 业务可自定义首页tab页面
     *
     * @param spmIds
     */
    public void setHomePageTabSpms(List<String> spmIds) {
        if (spmIds != null) {
            // A null list is ignored; otherwise the caller's list object itself is kept, so its
            // later changes take effect here.
            mHPTabSpmIds = spmIds;
        }
    }

    /**
     * 获取 PageInfo
     *
     * @param page
     * @return
     */
    private PageInfo getPageInfoByView(Object page) {
        PageInfo pageInfo = null;
        // Every PageInfo lookup in this class except those in checkIsPageBack and ingorePageBack
        // passes through this conversion.
        page = checkPageIsContextThemeWrap(page);
        pageInfo = SpmTrackIntegrator.getInstance().getPageInfoByView(page);
        return pageInfo;
    }

    /**
     * 如果是 ContextThemeWrapper 类型且，对应的 PageInfo 不存在，将转换为 BaseContext
     *
     * @param page
     * @return
     */
    private Object checkPageIsContextThemeWrap(Object page) {
        // A non-Activity ContextThemeWrapper without its own PageInfo is looked up by its base
        // context instead, so a themed wrapper resolves to the PageInfo of the context it wraps.
        if (!(page instanceof Activity) && page instanceof ContextThemeWrapper) {
            if (SpmTrackIntegrator.getInstance().getPageInfoByView(page) == null) {
                page = ((ContextThemeWrapper) page).getBaseContext();
            }
        }

        return page;
    }

	/**
	 * 用来记录 tracker 参数的类
	 */
	public static class TrackerParams {
		/**
		 * Set from the extras on create and set to null on every pause.
		 */
		public String chInfo;
		public String srcSem;
		public String lanInfo;
        // by default "0" for not pageBack, "1" for is pageBack
        public String pageBack = "0";

		/**
		 * The text covers chInfo, srcSem and lanInfo but leaves out pageBack.
		 */
		@Override
		public String toString() {
		    StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("chInfo:").append(chInfo).append(";");
            stringBuilder.append("srcSem:").append(srcSem).append(";");
            stringBuilder.append("lanInfo:").append(lanInfo).append(";");
			return stringBuilder.toString();
		}
	}

}
