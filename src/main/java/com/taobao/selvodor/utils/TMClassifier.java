/*
 * Sorts page URLs into three numeric classes: NO_CLASS, TM_SHOP and SELVODOR_ORDER_CONFIRM.
 * classify checks the order-confirm path first and otherwise defers to classifyByRewriteEngine,
 * which matches shop patterns in the URL text, host and path. rewriteUrl separately passes a URL
 * through RewriteEngine and logs its input and output. A single instance is created lazily through
 * a holder class, and each public method forwards to $ipChange when it is set.
 */
package com.taobao.selvodor.utils;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

public class TMClassifier {
	public static transient IpChange $ipChange;
	public static final int SELVODOR_ORDER_CONFIRM = 2;
	public static final int NO_CLASS = 0;
	public static final int TM_SHOP = 1;
	public static final String TAG = "TMClassifier";

	/**
	 * The holder class is loaded, and the instance built, only on the first getInstance call that
	 * does not forward to $ipChange.
	 */
	private static final class SingletonHolder {
		public static final TMClassifier INSTANCE = new TMClassifier();
	}

	public static TMClassifier getInstance() {
		IpChange ipChange$ = $ipChange;
		 return ipChange$ instanceof IpChange
        ? ((TMClassifier)ipChange$.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/utils/TMClassifier;", new Object[0]))
        : SingletonHolder.INSTANCE;
	}

	private TMClassifier() {
		
	}
	
	public int classify(String url) {
		IpChange ipChange$ = $ipChange;
		   if(ipChange$ instanceof IpChange){ return ((Number)ipChange$.ipc$dispatch("classify.(Ljava/lang/String;)I", new Object[]{this, url})).intValue();
		 } else {
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String path = uri.getPath();
		// A URL with no host stays NO_CLASS without further checks.
		int result = NO_CLASS;
		if(host != null){
			// The order-confirm path wins over the shop rules, so a shop host with this path still
			// gives 2.
			if(path.startsWith("/order/confirm_order_wap.htm")){
				   return SELVODOR_ORDER_CONFIRM;
			}else {
				result = classifyByRewriteEngine(url);
			}
		}
		return result;
	}
	}

	/**
	 * 基于重写引擎的匹配的分类
	 */
	public int classifyByRewriteEngine(String url){
		IpChange ipChange$ = $ipChange;
		 if(ipChange$ instanceof IpChange){ return ((Number)ipChange$.ipc$dispatch("classifyByRewriteEngine.(Ljava/lang/String;)I", new Object[]{this, url})).intValue();
		 } else {
		int classifyResult = NO_CLASS;
		String rewritedUrl = url;
		// For example, a URL containing page.tm/shop gives TM_SHOP without being parsed.
		if(url.contains("page.tm/shop") || rewritedUrl.equals("s")){
			classifyResult = TM_SHOP;
		}else{
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			// The first host suffix matches on its own, while the second suffix also needs a path
			// starting with /shop/; any other host stays NO_CLASS.
			if(host.endsWith("alihealthglobal.m.tmall.com") || (path != null && host.endsWith(".m.tmall.com") && path.startsWith("/shop/"))){
				classifyResult = TM_SHOP;
			}
		}
		
		TaoLog.Logd(TAG, "classifyResult:" + classifyResult);
        return classifyResult;
	}
	}

	/**
	 * 调用URL重写接口对url进行重写
	 * 
	 * @param oriUrl 原始的url
	 * @return 重写后的URL
	 */
	public String rewriteUrl(String oriUrl) {
		IpChange ipChange$ = $ipChange;
		 if(ipChange$ instanceof IpChange){ return (String) ipChange$.ipc$dispatch("rewriteUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, oriUrl});
		 } else {
		TaoLog.Logd(TAG, "rewrite originalUrl:" + oriUrl);
		// The result comes straight from the RewriteEngine singleton, and this method only adds
		// logging around it.
		String reultUrl = RewriteEngine.getInstance().rewrite(oriUrl);
		TaoLog.Logd(TAG, "rewrite outputUrl:" + reultUrl);
        return reultUrl;
	}
	}
}
