/*
 * Runnable that applies a width value to a view: it reads the widget node tagged on targetView,
 * sets the node's measured width while keeping its measured height, and copies the same width into
 * the view's layout params. A null targetView or non-numeric value only prints a stack trace.
 */
package com.taobao.android.dinamicx.bindingx;

import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.exception.DXExceptionUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXBindingXViewUpdateManager$1 implements Runnable {
    public View targetView;
    public Object propValue;

    public static transient IpChange $ipChange;

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            DXWidgetNode dxWidgetNode = (DXWidgetNode) targetView.getTag(DXWidgetNode.TAG_WIDGET_NODE);
            if (dxWidgetNode != null) {
                // The value is turned into text and parsed as a double, so 12, "12.7" and 12.7 are
                // all accepted; intValue truncates, giving 12 for 12.7, and a null value becomes
                // "null", which fails parsing.
                final String str = "" + propValue;
                Double widthValue = Double.valueOf(str);
                dxWidgetNode.setMeasuredDimension(widthValue.intValue(), dxWidgetNode.getMeasuredHeight());
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                // Without layout params only the node's measured width changes.
                if (layoutParams != null) {
                    layoutParams.width = widthValue.intValue();
                    targetView.setLayoutParams(layoutParams);
                }
            }
        } catch (Throwable e) {
            DXExceptionUtil.printStack(e);
        }
    }
}
