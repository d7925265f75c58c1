/*
 * Collects the dialog's result when finish is tapped: the text as FIRST, the color string as
 * SECOND, the edit mode as THIRD and, only for non-empty text, the EditText paint's text size as
 * FOURTH. It sends these as 1116 to the dialog's listener and then dismisses the dialog. The
 * params are recycled as soon as handleAction returns, so the listener must copy anything it
 * keeps.
 */
package com.briretec.video.framework.view.videoedit;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class FinishClickListener implements View.OnClickListener {

    final ImageTextDialog dialog;

    FinishClickListener(ImageTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventParams data = EventParams.obtain();
        String text = dialog.editText.getText().toString();
        data.put(EventKeys.FIRST, text);
        data.put(EventKeys.SECOND, dialog.textColor);
        data.put(EventKeys.THIRD, dialog.editMode);
        if (!TextUtils.isEmpty(text)) {
            Rect rect = new Rect();
            Paint textPaint = dialog.editText.getPaint();
            data.put(EventKeys.FOURTH, textPaint.getTextSize());
        }
        dialog.listener.handleAction(1116, data, null);
        data.recycle();
        dialog.dismiss();
    }
}
