/*
 * Builds ShareData objects from plain arguments, so callers can start a share without filling the
 * fields themselves.
 */
package com.ut.share.component;

import android.graphics.Bitmap;

import com.ut.share.data.ShareData;
import com.ut.share.data.ShareParamKey;
import com.ut.share.utils.ShareEncodeEntity;

import java.util.Map;

public final class ShareAPIHelper {

    /**
     * Fills page name, title, text and link, leaving the third info slot null, then adds the
     * picture and custom params. messageText is set only when it is non-null, so otherwise
     * ShareData keeps whatever it already holds.
     */
    public static ShareData genShareData(String pageName, String title, String text, String messageText,
                                         Bitmap picture, String link, boolean generateQRcode,
                                         Bitmap centerLogo, Map<ShareParamKey, Object> customParams) {
        ShareData data = new ShareData();

        data.setShareInfo(pageName, title, null, text, link);
        data.setPic(picture);
        if (messageText != null) {
            data.setMessageText(messageText);
        }

        data.setCustomParams(customParams);

        // A QR code request attaches a 160 by 160 encode entity, with the optional logo at its
        // center. ShareProcessor later sees this entity and renders the QR image before sharing.
        if (generateQRcode) {
            ShareEncodeEntity encodeEntity = new ShareEncodeEntity(data, 160, 160);
            if(centerLogo != null){
                encodeEntity.setCenterTwoDimensionCodeBitmap(centerLogo);
            }

            data.setEncodeInfo(encodeEntity);
        }

        return data;
    }

    /**
     * Variant with no message text or QR code that also records a picture URL next to the bitmap.
     */
    public static ShareData genShareData(String pageName, String title, String text, String link,
                                         Bitmap picture, String picUrl) {
        ShareData data = new ShareData();
        data.setShareInfo(pageName, title, text, picture, picUrl, link, null);
        return data;
    }
}
