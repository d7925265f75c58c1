/*
 * Finds an Android view for a DinamicX widget node with a given userId by scanning only the direct
 * children of a ViewGroup. For each child whose tag under DXWidgetNode.A is a DXWidgetNode,
 * c(userId) is called on it, and the WeakReference from Q() on the result is used. The first child
 * that yields a live view wins. Any exception is logged through DxLogger and turns into a null
 * result, the same as no match.
 */
package com.briretec.ahdxcontainer.view.sticky;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

public class AHDxWidgetUtils {

    private static final String TAG = "AHStickUtils";

    /**
     * 通过 userId 获取对应dx 组件的view
     * e.g. 在一个dx模板内部根据某个userId获取对应的view执行相应逻辑
     */
    public static View findHostViewByUserId(ViewGroup viewGroup, String userId) {
        // A null group or an empty userId returns null before any child is touched.
        if (viewGroup == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                Object tag = viewGroup.getChildAt(i).getTag(DXWidgetNode.A);
                if (tag != null && tag instanceof DXWidgetNode) {
                    DXWidgetNode widget = ((DXWidgetNode) tag).c(userId);
                    if (widget != null) {
                        WeakReference<View> hostView = widget.Q();
                        // 取不到自身的view时，退而取父节点的view
                        if (hostView == null || hostView.get() == null) {
                            DXWidgetNode parent = widget.aZ();
                            if (parent != null) {
                                hostView = parent.Q();
                            }
                        }

                        // A reference whose referent has been collected counts as no match, so the
                        // loop goes on to the next child instead of returning null.
                        if (hostView != null && hostView.get() != null) {
                            return hostView.get();
                        }
                    }
                }
            }
        }catch (Exception ex) {
            DxLogger.error(TAG, "findHostViewByUserId error: " + ex.getMessage());
        }
        return null;
    }
}
