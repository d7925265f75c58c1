/*
 * View helpers for four tasks: finding the host view of a named DinamicX node among RecyclerView
 * items, measuring text height off screen, finding the Activity behind a view, and getting a
 * FrameLayout in an Activity to attach views to. The recycler search walks the attached item views
 * in order and runs findTipsHostView on each, stopping at the first match. The two lookup methods
 * and getContentFrameLayout catch exceptions and then return null.
 */
package com.briretec.ahdxcontainer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.dinamicX.util.ScreenUtils;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

/**
 * <pre>
 * desc   : View相关工具方法类
 * </pre>
 */
public class ViewUtils {
    /**
     * 在RecyclerView的各子View中查找对应节点的宿主View
     */
    public static View findTipsHostViewInRecycler(RecyclerView recyclerView, String hostNodeTag) {
        View hostView = null;
        if (recyclerView == null || TextUtils.isEmpty(hostNodeTag)) {
            return null;
        }
        try {
            // getChildCount covers only item views currently attached, so items scrolled off
            // screen are not searched.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                // Item views that are not ViewGroups cannot hold tagged children, so they are
                // skipped.
                if (!(view instanceof ViewGroup)) {
                    continue;
                }
                // findTipsHostView inspects only one level below each item view, and the first
                // non-null hit ends the scan.
                hostView = findTipsHostView((ViewGroup) view, hostNodeTag);
                if (hostView != null) {
                    break;
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return hostView;
    }

    @Nullable
    public static View findTipsHostView(ViewGroup viewGroup, String hostNodeTag) {
        View hostView = null;
        if (viewGroup == null || TextUtils.isEmpty(hostNodeTag)) {
            return null;
        }
        try {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                // Only direct children tagged with a bn under key DXWidgetNode.A are considered.
                Object tag = view.getTag(DXWidgetNode.A);
                if (tag != null && tag instanceof DXWidgetNode) {
                    DXWidgetNode widgetNode = (DXWidgetNode)tag;
                    // widgetNode is reassigned to the result for hostNodeTag; a null result moves
                    // on to the next child.
                    widgetNode = widgetNode.c(hostNodeTag);

                    if (widgetNode != null) {
                        WeakReference<View> hostViewWeakRef = widgetNode.Q();
                        // The weak reference may be missing or already cleared. In that case the
                        // view held by the node stored as parentNode is tried instead, going up
                        // one level only.
                        if (hostViewWeakRef == null || hostViewWeakRef.get() == null) {
                            DXWidgetNode parentNode = widgetNode.aZ();
                            if (parentNode != null) {
                                hostViewWeakRef = parentNode.Q();
                            }
                        }
                        // Only a live view ends the loop; otherwise the search continues with the
                        // next child.
                        if (hostViewWeakRef != null && hostViewWeakRef.get() != null) {
                            hostView = hostViewWeakRef.get();
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            // A found view ends the loop before any later step, so an exception here leads to a
            // null return.
            Log.d("AHDxViewUtils", "findTipsHostView exception: " + ignore.toString());
        }

        return hostView;
    }

    // 计算文本高度
    public static int measureTextHeight(Context context, CharSequence originalText, int textSize, Typeface typeface, int paddingLeft, int paddingRight, int maxLines) {
        // A detached TextView is configured like the target text and measured without being laid
        // out; context must be non-null.
        TextView textView = new TextView(context);
        textView.setPadding(paddingLeft, 0, paddingRight, 0);
        textView.setTypeface(typeface);
        textView.setMaxLines(maxLines);

        textView.setText(originalText);
        // textSize is taken as dp, not px; for example, 14 means 14 dp scaled by the screen
        // density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Width is capped at the screen's short side with AT_MOST and height is left UNSPECIFIED.
        // The result is therefore the wrapped text height, limited to maxLines, with zero vertical
        // padding.
        textView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenShortSide(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return textView.getMeasuredHeight();
    }

    // 寻找view绑定的activity
    public static Activity findActivity(View view) {
        Activity fromContext = null;
        Context context = view.getContext();
        // Walks the ContextWrapper chain through getBaseContext. A context that is neither an
        // Activity nor a wrapper ends the loop with null, as with a view built from the
        // application context. view must be non-null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                fromContext = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return fromContext;
    }

    // 获取或创建Activity的内容FrameLayout
    public static FrameLayout getContentFrameLayout(Activity activity) {
        if (activity == null) return null;
        try {
            // First choice: the standard android.R.id.content container, when it is a FrameLayout.
            View existedContent = activity.findViewById(android.R.id.content);
            if (existedContent != null && (existedContent instanceof FrameLayout)) {
                return (FrameLayout) existedContent;
            }

            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            // Second choice: the last child of the decor view. A container created below becomes
            // that last child, so later calls reuse it unless another view is added after it.
            View candidateContent = rootView.getChildAt(rootView.getChildCount() - 1);
            if (candidateContent != null && candidateContent instanceof FrameLayout) {
                return (FrameLayout) candidateContent;
            }

            // Last resort: a new full-size FrameLayout added to the decor view, which owns it from
            // then on.
            final FrameLayout containerLayout = new FrameLayout(activity);
            rootView.addView(containerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return containerLayout;
        } catch (Exception ignore) {
            // Any exception, such as a ClassCastException when the decor view is not a ViewGroup,
            // gives null.
            ignore.printStackTrace();
            return null;
        }
    }
}
