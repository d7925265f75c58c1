/*
 * Copies the share text and wrapped link to the system clipboard, then shows a toast. It picks the
 * clipboard API by SDK level, and it counts as a direct share.
 */
package com.ut.share.executor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.ut.share.SharePlatform;

public class CopyExecutor extends Executor {

    public CopyExecutor(Activity context, SharePlatform spt) {
        super(context, spt);
    }

    @Override
    public boolean isDirectly() {
        return true;
    }

    @Override
    public boolean doShare() {
        // API 11 and later use the content clipboard with a labelled clip; older devices fall back
        // to the text clipboard's setText.
        if (Build.VERSION.SDK_INT >= 11)
            copyInNewapi();
        else {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // String concatenation turns a null text or link into the literal "null".
            cm.setText(mShareData.getText() + " " + mShareData.getWrappedLink());
        }
        // The toast is shown and true returned on both branches; only an exception thrown before
        // this point makes share() report false.
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
        return true;
    }

    @TargetApi(11)
    private void copyInNewapi()
    {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share subject becomes the clip label, and the body is the text, a space, then the
        // wrapped link.
        cm.setPrimaryClip(ClipData.newPlainText(
                mShareData.getSubject(),
                mShareData.getText() + " " + mShareData.getWrappedLink())
        );
    }
}
