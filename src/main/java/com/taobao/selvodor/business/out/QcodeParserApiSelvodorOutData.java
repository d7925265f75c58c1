/*
 * Carries one product result: title, shop id, SPU id, SPU title and image, plus two link fields,
 * all set and read through plain accessors. getTitle is the only accessor with logic: it falls
 * back to the SPU title when the item title is empty. Each method hands its call to ipc$dispatch
 * instead of running its body when the static $ipChange hook is set.
 */
package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeParserApiSelvodorOutData implements IMTOPDataObject {
    public static transient IpChange $ipChange;

    private String title; //商品标题
    private String shopId; //店铺ID
    private String spuTitle; //SPU公共名
    private String targetUrl; //商品Url
    private String spuId; //SPUID
    /**
     * Stored apart from targetUrl; no method here derives one from the other.
     */
    private String h5url;
    private String spuImage;

    /**
     * Public and without accessors, so callers read and write it directly, bypassing the $ipChange
     * check.
     */
    public String result;

    public String getSpuTitle(){
        if(null != $ipChange){
            return (String)$ipChange.ipc$dispatch("getSpuTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return spuTitle;
    }

    public void setSpuTitle(String spuTitle){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setSpuTitle.(Ljava/lang/String;)V", new Object[]{this, spuTitle});
        }else {
            this.spuTitle = spuTitle;
        }
    }

    public String getH5url(){
        if(null != $ipChange){
            return (String)$ipChange.ipc$dispatch("getH5url.()Ljava/lang/String;", new Object[]{this});
        }
        return h5url;
    }

    public void setH5url(String h5url){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setH5url.(Ljava/lang/String;)V", new Object[]{this, h5url});
        }else {
            this.h5url = h5url;
        }
    }

    public String getShopId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getShopId.()Ljava/lang/String;", new Object[]{this});
        }
        return shopId;
    }

    public void setShopId(String shopId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setShopId.(Ljava/lang/String;)V", new Object[]{this, shopId});
        } else {
            this.shopId = shopId;
        }
    }

    public String getTitle() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        // TextUtils.isEmpty treats both null and "" as empty, so title "" with spuTitle "A"
        // returns "A"; when both are empty, spuTitle itself, possibly null, comes back.
        return !TextUtils.isEmpty(title)?title:spuTitle;
    }

    /**
     * Stores the raw value only; the fallback happens at read time, so while title stays empty a
     * later setSpuTitle still changes what getTitle returns.
     */
    public void setTitle(String title) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getTargetUrl() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTargetUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTargetUrl.(Ljava/lang/String;)V", new Object[]{this, targetUrl});
        } else {
            this.targetUrl = targetUrl;
        }
    }

    public String getSpuId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getSpuId.()Ljava/lang/String;", new Object[]{this});
        }
        return spuId;
    }

    public void setSpuId(String spuId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSpuId.(Ljava/lang/String;)V", new Object[]{this, spuId});
        } else {
            this.spuId = spuId;
        }
    }

    public String getSpuImage() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getSpuImage.()Ljava/lang/String;", new Object[]{this});
        }
        return spuImage;
    }

    public void setSpuImage(String spuImage) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSpuImage.(Ljava/lang/String;)V", new Object[]{this, spuImage});
        } else {
            this.spuImage = spuImage;
        }
    }
}
