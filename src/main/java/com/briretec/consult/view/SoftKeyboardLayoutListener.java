/*
 * On each global layout pass, measures the visible window height of the helper's decor view and
 * compares it with the last stored height to detect the soft keyboard opening or closing. A drop
 * of more than 200 pixels reports the keyboard as shown and a rise of more than 200 reports it as
 * hidden, each with the height difference. Smaller changes only update the stored height.
 */
package com.briretec.consult.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.taobao.diandian.util.LogFacade;

class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    SoftKeyboardLayoutListener(SoftKeyboardListenerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        helper.decorView.getWindowVisibleDisplayFrame(rect);

        int visibleHeight = rect.height();

        // Zero means no height has been measured yet, so the first pass only records the baseline.
        if (helper.lastVisibleHeight == 0) {
            //首次计算获得初始值
            helper.lastVisibleHeight = visibleHeight;
            return;
        }

        if (helper.lastVisibleHeight == visibleHeight) {
            //可视高度未发生变化
            return;
        }

        LogFacade.info("SoftKeyboardListenerHelper", "visibleHeight:" + visibleHeight);

        // Example: last height 1920 and now 1200 gives 720, which is more than 200, so
        // onKeyboardShown(720) is called.
        if (helper.lastVisibleHeight - visibleHeight > 200) {
            //软键盘弹起

            if (helper.listener != null) {
                helper.listener.onKeyboardShown(helper.lastVisibleHeight - visibleHeight);
            }

            helper.lastVisibleHeight = visibleHeight;
            return;
        }

        if (visibleHeight - helper.lastVisibleHeight > 200) {
            //软键盘收缩
            if (helper.listener != null) {
                helper.listener.onKeyboardHidden(visibleHeight - helper.lastVisibleHeight);
            }

            helper.lastVisibleHeight = visibleHeight;
            return;
        }

        // Changes of 200 or less are not reported but still move the baseline, so the next
        // comparison uses the latest height.
        helper.lastVisibleHeight = visibleHeight;
    }

    final SoftKeyboardListenerHelper helper;
}
