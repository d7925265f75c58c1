/*
 * Sends the share content to an SMS app, as a direct share. The body is the message text, or the
 * general text if none is set, followed by a space and the wrapped link. KitKat and later send a
 * plain-text intent aimed at the default SMS app, and earlier releases use an smsto: intent. A
 * failed activity launch returns false.
 */
package com.ut.share.executor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.ut.share.SharePlatform;

public class MessageExecutor extends Executor {

    public MessageExecutor(Activity context, SharePlatform spt) {
        super(context, spt);
    }

    @Override
    public boolean isDirectly() {
        return true;
    }

    @Override
    public boolean doShare() {
        String shareContent;
        // A non-null message text takes priority over the general share text.
        if (mShareData.getMessageText() != null) {
            shareContent=mShareData.getMessageText() + " " + mShareData.getWrappedLink();
        } else {
            shareContent=mShareData.getText() + " " + mShareData.getWrappedLink();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return shareSMSKitKatOrAfter(shareContent);
        }
        return shareSMSbeforeKitKat(shareContent);
    }
    
    private boolean shareSMSbeforeKitKat(String shareContent) {
        // An smsto: URI with no number opens the composer with no recipient, and the body goes in
        // the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareContent);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    @SuppressLint("NewApi")
    private boolean shareSMSKitKatOrAfter(String shareContent) {
        try {
            // getDefaultSmsPackage only exists from KitKat on, which is why doShare sends only
            // those releases here.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(mContext);  //需要大于等于 4.4 方法才生效
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            // With no default SMS app, the package is left unset and the system picks any app that
            // handles ACTION_SEND text.
            if (defaultSmsPackageName != null)//需要大于等于 4.4 方法才生效
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
