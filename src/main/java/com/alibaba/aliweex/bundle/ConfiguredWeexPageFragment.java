/*
 * Wraps a Weex page fragment so it can load a redirected bundle and reuse a prerendered instance.
 * transformUrl hands the bundle and page URLs to DynamicUrl, which saves the originals in UrlInfo
 * and may swap in a redirect from DynamicSdk. The URL getters answer from DynamicUrl instead of
 * the base class. getWXSDKInstance takes a cached instance for the resolved bundle URL and raises
 * the PreRender flag, and render reads that flag to pick rendering from the cache. The cache is
 * checked only after transformUrl has saved a non-empty page URL.
 */
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.adapter.module.prerender.PreRenderManager;
import com.alibaba.dynamic.DynamicSdk;
import com.taobao.weex.WXSDKInstance;

import java.util.Map;

public class ConfiguredWeexPageFragment extends WeexPageFragment {
	
	//预渲染
	private PreRender mPreRender;
	
	//动态url
	private DynamicUrl mDynamicurl = new DynamicUrl();
	
	@Override
	public void onWXException(WXSDKInstance instance, String errCode, String msg) {
		super.onWXException(instance, errCode, msg);
		mDynamicurl.onWXException(instance,errCode,msg);
	}
	
	@Override
	public void transformUrl(String bundleUrl, String url) {
		super.transformUrl(bundleUrl, url);
		// Runs after the base class, so every later URL getter reflects the arguments passed here.
		mDynamicurl.dynamicUrl(bundleUrl, url);
	}
	
	@Override
	public void render(Map<String, Object> options, String jsonInitData) {
		// Only getWXSDKInstance sets this flag, after a cache hit, and renderFromCache clears it,
		// so a second render call takes the normal path.
		if (getPreRender().isPreRender()) {
			getPreRender().renderFromCache();
		} else {
			super.render(options, jsonInitData);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared PreRenderManager still holds a creator that refers to this fragment, so it is
		// removed here. Nulling the field lets getPreRender build a fresh one later.
		if (mPreRender != null) {
			mPreRender.destroy();
			mPreRender = null;
		}
	}
	
	/**
	 * 获得实体类，优先取预渲染缓存中的实例
	 */
	@Override
	public WXSDKInstance getWXSDKInstance(Context context) {
		// The key is the bundle URL after any redirect, so a cached instance is used only if it
		// was stored under that exact string. Before transformUrl has run this is null and the
		// cache is skipped.
		String renderUrl = mDynamicurl.getUrl();
		//如果是预渲染
		if (!TextUtils.isEmpty(renderUrl)) {
			WXSDKInstance sdkInstance = PreRenderManager.getInstance().takeCachedInstance(renderUrl);
			if (sdkInstance != null) {
				getPreRender().setPreRender(true);
				return sdkInstance;
			}
		}
		
		//非预渲染
		getPreRender().setPreRender(false);
		return createWXSDKInstance(context);
	}
	
	@Override
	public String getUrl() {
		return mDynamicurl.getUrl();
	}
	
	/**
	 * 获得源url
	 */
	@Override
	public String getOriginalUrl() {
		return mDynamicurl.getOriginalUrl();
	}
	
	@Override
	public String getRenderUrl() {
		return mDynamicurl.getRenderUrl();
	}
	
	/**
	 * 获得原始的渲染url
	 */
	@Override
	public String getOriginalRenderUrl() {
		return mDynamicurl.getOriginalRenderUrl();
	}
	
	
	/**
	 * Built lazily, so the creator is registered with the shared manager the first time
	 * getWXSDKInstance or render asks for it.
	 */
	private PreRender getPreRender() {
		if (mPreRender == null) {
			mPreRender = new PreRender();
		}
		return mPreRender;
	}
	
	/**
	 * 预渲染
	 */
	public class PreRender {
		
		public PreRenderManager mPreRenderManager;
		
		public boolean isPreRenderMode = false;
		
		public PreRender() {
			mPreRenderManager = PreRenderManager.getInstance();
			// Falls back to a plain AliWXSDKInstance when the fragment's factory returns null, so
			// create keeps its @NonNull contract.
			mPreRenderManager.setInstanceCreator(new PreRenderManager.WXInstanceCreator() {
				@NonNull
				@Override
				public WXSDKInstance create(@NonNull Context c) {
					WXSDKInstance wxSdkInstance = ConfiguredWeexPageFragment.this.createWXSDKInstance(c);
					if(wxSdkInstance == null){
						wxSdkInstance = new AliWXSDKInstance(c);
					}
					return wxSdkInstance;
				}
			});
		}
		
		/**
		 * 用缓存中的预渲染实例进行渲染
		 */
		public void renderFromCache() {
			try {
				// The finally clears the flag even if rendering throws, so the next render does
				// not try the cache again.
				mPreRenderManager.renderFromCache(getContext(), mWXSDKInstance, null);
			} finally {
				isPreRenderMode = false;
			}
		}
		
		/**
		 * 是否是预渲染模式
		 */
		public boolean isPreRender() {
			return isPreRenderMode && mPreRenderManager != null;
		}
		
		public void setPreRender(boolean isPreRender) {
			isPreRenderMode = isPreRender;
		}
		
		/**
		 * 移除预渲染的实例创建器
		 */
		public void destroy() {
			if (mPreRenderManager != null) {
				mPreRenderManager.setInstanceCreator(null);
			}
		}
	}
	
	/**
	 * 动态url变化
	 */
	public class DynamicUrl {
		
		private DynamicUrl() {
		}
		
		// 成员变量mUrlInfo
		private final UrlInfo mUrlInfo = new UrlInfo();
		
		
		private void onWXException(WXSDKInstance instance,String errCode,String msg) {
			// Reports only when a redirect was applied and the message mentions 404. It passes the
			// query-free page URL that was redirected, not the new one.
			if (mUrlInfo.mNewRenderUrl != null && instance!=null && msg.contains("404")) {
				try {
					DynamicSdk.getInstance().redirectUrlFailed(mUrlInfo.mPureRenderUrl);
				} catch (Throwable ignore) {
				}
			}
		}
		
		/**
		 * 实际有效的动态配置
		 *
		 * @param bundleUrl jsBundle的url
		 * @param renderUrl 实际页面的url
		 */
		private void dynamicUrl(String bundleUrl, String renderUrl) {
			// 首先，若原始的renderUrl为空，则不用进行后续的动态配置的逻辑处理
			if (!TextUtils.isEmpty(renderUrl)) {
				setUrls(bundleUrl, renderUrl);
			}
		}
		
		/**
		 * 记录原始url，并按动态sdk的重定向生成新的url
		 *
		 * @param renderPureUrl bundle的url
		 * @param originRenderUrl 页面url
		 */
		private void setUrls(String renderPureUrl, String originRenderUrl) {
			// 再次初始化
			mUrlInfo.clear();
			// 设置第一版的url
			mUrlInfo.mOldBundleUrl = renderPureUrl;
			mUrlInfo.mOldRenderUrl = originRenderUrl;
			
			// 设置新的url
			if (!TextUtils.isEmpty(originRenderUrl) && !TextUtils.isEmpty(renderPureUrl)) {
				try {
					// All of these must hold: both URLs are non-empty, the SDK is working, the
					// bundle has a _wx_tpl value, wh_weex is exactly "true", and _wx_tpl contains
					// the page URL without its query. Any exception leaves only the original URLs
					// set.
					if (DynamicSdk.getInstance().isSdkWork()) {
						// 解析bundle url中的_wx_tpl和wh_weex参数
						Uri nativeOldBundleUri = Uri.parse(renderPureUrl);
						String nativeOldBundleUrl = nativeOldBundleUri.getQueryParameter("_wx_tpl");
						String sWhWeex = nativeOldBundleUri.getQueryParameter("wh_weex");
						// 若_wx_tpl参数不为空且wh_weex为true，则进入动态url生成逻辑
						if (!TextUtils.isEmpty(nativeOldBundleUrl) && "true".equals(sWhWeex)) {
							// 先获得去除参数后的renderUrl
							nativeOldBundleUri = Uri.parse(originRenderUrl);
							Uri.Builder builder = nativeOldBundleUri.buildUpon();
							// For example, page "a/p?x=1" becomes "a/p", which the bundle's
							// _wx_tpl "a/p" contains, so redirecting is allowed.
							String orginRenderUrlWithoutParams = builder.clearQuery().build().toString();
							// 只有_wx_tpl中包含去除参数后的renderUrl时才做重定向
							if (nativeOldBundleUrl.contains(orginRenderUrlWithoutParams)) {
								mUrlInfo.mPureRenderUrl = null;
								mUrlInfo.mPureRenderUrl = orginRenderUrlWithoutParams;
								String redirectedUrl = DynamicSdk.getInstance().redirectUrl(orginRenderUrlWithoutParams);
								// If the SDK returns the same URL, the new fields stay null and
								// the getters fall back to the originals.
								if (!orginRenderUrlWithoutParams.equals(redirectedUrl)) {
									// replace swaps every occurrence, so "a/p" becomes "a/q" in
									// the path and inside _wx_tpl, and page "a/p?x=1" becomes
									// "a/q?x=1".
									mUrlInfo.mNewBundleUrl = renderPureUrl.replace(orginRenderUrlWithoutParams, redirectedUrl);
									mUrlInfo.mNewRenderUrl = originRenderUrl.replace(orginRenderUrlWithoutParams, redirectedUrl);
								}
							}
						}
					}
				} catch (Throwable ignore) {
				}
			}
		}
		
		/**
		 * 组件加载入口(jsbundle)
		 */
		public String getUrl() {
			return mUrlInfo.getBundleUrl();
		}
		
		/**
		 * 原始的bundleUrl
		 */
		public String getOriginalUrl() {
			return mUrlInfo.mOldBundleUrl;
		}
		
		/**
		 * 渲染url，重定向后为新的url
		 */
		public String getRenderUrl() {
			return mUrlInfo.getRenderUrl();
		}
		
		public String getOriginalRenderUrl() {
			return mUrlInfo.mOldRenderUrl;
		}
	}
	
	public class UrlInfo {
		
		/**
		 * 第一版的url
		 */
		public String mOldBundleUrl;
		public String mOldRenderUrl;
		
		/**
		 * 重定向后生成的新的url
		 */
		public String mNewBundleUrl;
		public String mNewRenderUrl;
		public String mPureRenderUrl;
		
		private UrlInfo() {
		}
		
		/**
		 * An empty string counts as absent here, the same as null.
		 */
		public String getBundleUrl() {
			return TextUtils.isEmpty(mNewBundleUrl) ? mOldBundleUrl : mNewBundleUrl;
		}
		
		public String getRenderUrl() {
			return TextUtils.isEmpty(mNewRenderUrl) ? mOldRenderUrl : mNewRenderUrl;
		}
		
		/**
		 * 重新置null
		 */
		public void clear() {
			// Called at the start of each setUrls, so a redirect found for an earlier page URL
			// cannot carry over to a new one.
			mOldRenderUrl = null;
			mOldRenderUrl = null;
			mNewBundleUrl = null;
			mNewRenderUrl = null;
			mPureRenderUrl = null;
		}
	}
}
