/*
 * Holds the content of one share request: page name, title, subject, text, links, images as a
 * Bitmap, URL or Uri, an encode entity, and per-platform custom parameters. The two setShareInfo
 * overloads fill the main fields at once and normalise the text, while the individual setters
 * store values as given. Getters return fields unchanged, and fields never set read as null.
 */
package com.ut.share.data;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ut.share.SharePlatform;
import com.ut.share.utils.ShareEncodeEntity;

import java.util.HashMap;
import java.util.Map;

public class ShareData {
    private String mPageName;
    private String mTitle;
    private String mSubject;
    private String mText;
    private String mMessageText;
    private String mWrappedLink;
    private Bitmap mPic;
    private String mPicUrl;
    private String mThumbPicUrl;
    private String mLink;
    /**
     * Keyed by platform and name; because each lookup builds a new ShareParamKey, matches rely on
     * ShareParamKey's equals and hashCode.
     */
    private Map<ShareParamKey, Object> mShareParams = new HashMap<ShareParamKey, Object>();
    private Uri mQRCodeUri;
    private Uri mPicUri;
    private ShareEncodeEntity mEncodeEntity;

    public String getThumbPicUrl() {
        return mThumbPicUrl;
    }

    public void setThumbPicUrl(String picUrl) {
        this.mThumbPicUrl = picUrl;
    }

    public void setEncodeInfo(ShareEncodeEntity content) {
        mEncodeEntity = content;
    }

    public void setMessageText(String messageText) {
        mMessageText=messageText;
    }


    public void setPic(Bitmap pic) {
        mPic = pic;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public void setWrappedLink(String wrappedLink) {
        mWrappedLink=wrappedLink;
    }

    public void setQRCodeUri(Uri qRCodeUri) {
        mQRCodeUri = qRCodeUri;
    }

    public void setPicUri(Uri picUri) {
        mPicUri = picUri;
    }
    /**
     * Unlike setShareInfo, stores the text as given, keeping newlines and null.
     */
    public void setText(String text) {
        this.mText = text;
    }

    public void addCustomParam(SharePlatform platform, String key, Object value) {
        ShareParamKey pk = new ShareParamKey(platform, key);
        mShareParams.put(pk, value);
    }

    /**
     * Merges into the existing map: incoming keys overwrite equal ones and other entries stay,
     * while null or empty input changes nothing.
     */
    public void setCustomParams(Map<ShareParamKey, Object> shareParams) {
        if (shareParams == null || shareParams.isEmpty() ) {
            return;
        }
        mShareParams.putAll(shareParams);
    }

    /**
     * Returns the live internal map, so changes made by the caller alter this object's parameters.
     */
    public Map<ShareParamKey, Object> getCustomParams() {
        return mShareParams;
    }

    public Object getCustomParam(SharePlatform platform, String key) {
        ShareParamKey pk = new ShareParamKey(platform, key);
        return mShareParams.get(pk);
    }

    public void setShareInfo(String pageName, String menuTitle, String subject, String shareText, String link
        ) {
        mPageName = pageName;
        mTitle = menuTitle;
        mSubject = subject;
        // Newlines become spaces and null becomes empty, so getText never returns null after this
        // call; e.g. "a\nb" is stored as "a b". Only '\n' is replaced, so "\r\n" leaves the '\r'
        // in place.
        if (shareText != null) {
            mText = shareText.replace('\n', ' ');
        } else {
            mText = "";
        }
        mLink = link;
    }

    /**
     * Also sets the picture fields, which the shorter overload leaves untouched; the text is
     * normalised the same way.
     */
    public void setShareInfo(String pageName, String title,
        String description, Bitmap pic, String picUrl, String link,
        String subject
        ) {
        mPageName = pageName;
        mTitle = title;
        if (description != null) {
            mText = description.replace('\n', ' ');
        } else {
            mText = "";
        }
        mPic = pic;
        mPicUrl = picUrl;

        mLink = link;
        mSubject = subject;
    }

    public String getPageName() {
        return mPageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getText() {
        return mText;
    }

    public String getLink() {
        return mLink;
    }

    public String getMessageText() {
        return mMessageText;
    }

    public String getWrappedLink() {
        return mWrappedLink;
    }

    public Bitmap getPic() {
        return mPic;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public Uri getPicUri() {
        return mPicUri;
    }

    public Uri getQRCodeUri() {
        return mQRCodeUri;
    }

    public ShareEncodeEntity getEncodeEntity() {
        return mEncodeEntity;
    }
}
