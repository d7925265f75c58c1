/*
 * Launches JKGalleryActivity for the plain URLs under pics and the CombineImageUrls under
 * combine_pics, starting at index. Before launch, every http URL gets an ignoreCache=true query
 * parameter. The results go into new arrays, so the arrays read from the Bundle are not modified,
 * and missing or empty inputs become empty arrays.
 */
package com.briretec.imuikit.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.alijk.album.data.CombineImageUrls;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

public class PicGalleryPlugin extends BasePagePlugin{
	
	@Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
		String[] pics = params.getStringArray("pics");
		CombineImageUrls[] combinePics = (CombineImageUrls[]) params.getSerializable("combine_pics");
        if(pics != null && pics.length > 0){
        	String[] newPics = new String[pics.length];
        	for(int i = 0; i < pics.length; i++){
        		// Empty entries and values not starting with http, such as local paths, are copied
        		// unchanged.
        		if(!TextUtils.isEmpty(pics[i]) && pics[i].startsWith("http")){
        			boolean haveParams = !TextUtils.isEmpty(Uri.parse(pics[i]).getQuery());
        			newPics[i] = pics[i] + (haveParams ? "&" : "?") + "ignoreCache=true";     //ignore cache
        		} else {
                    newPics[i] = pics[i];
                }
        	}
        	pics = newPics;
        } else {
        	pics = new String[0];
        }
        if(combinePics != null && combinePics.length > 0){
        	CombineImageUrls[] newCombinPics = new CombineImageUrls[combinePics.length];
        	for(int i = 0; i < combinePics.length; i++){
                // A null entry is skipped, which leaves a null slot at the same index in the new
                // array.
                if (null == combinePics[i]) {
                    continue;
                }
                // objectKey and compressType are copied as they are; only bigUrl and url get the
                // cache-busting parameter.
                newCombinPics[i] = new CombineImageUrls();
                newCombinPics[i].objectKey = combinePics[i].objectKey;
                newCombinPics[i].compressType = combinePics[i].compressType;
                if(!TextUtils.isEmpty(combinePics[i].bigUrl) && combinePics[i].bigUrl.startsWith("http")){
                    boolean haveParams = !TextUtils.isEmpty(Uri.parse(combinePics[i].bigUrl).getQuery());
                    newCombinPics[i].bigUrl = combinePics[i].bigUrl + (haveParams ? "&" : "?") + "ignoreCache=true";     //ignore cache
                } else {
                    newCombinPics[i].bigUrl = combinePics[i].bigUrl;
                }
                if(!TextUtils.isEmpty(combinePics[i].url) && combinePics[i].url.startsWith("http")){
                    boolean haveParams = !TextUtils.isEmpty(Uri.parse(combinePics[i].url).getQuery());
                    newCombinPics[i].url = combinePics[i].url + (haveParams ? "&" : "?") + "ignoreCache=true";     //ignore cache
                } else {
                    newCombinPics[i].url = combinePics[i].url;
                }
            }
        	combinePics = newCombinPics;
        } else {
        	combinePics = new CombineImageUrls[0];
        }
        // The start position defaults to 0 when index is absent.
        int index = params.getInt("index", 0);
        LogFacade.error(tag, "execute: params=" + params);
        Intent intent = new Intent();
        intent.putExtra("selvodor_pic_urls", pics);
        intent.putExtra("selvodor_combine_pic_urls", combinePics);
        intent.putExtra("selvodor_pic_pos", index);
        // The activity is started from the host's context, so the plugin must be attached.
        intent.setClass(host.getContext(), JKGalleryActivity.class);
        host.getContext().startActivity(intent);
        return true;
    }
}
