/*
 * Vertical layout that reserves a blank Space at the top and stacks sticky header views,
 * registered under string keys, in an inner vertical LinearLayout below it. Padding is split: the
 * top value sizes the Space, while left, right and bottom pad the inner container. Backgrounds go
 * only to that container. Headers are added with addStickyView, which detaches them from any
 * earlier parent, and can be removed by key, hidden together, or checked for presence.
 */
package com.briretec.ahdxcontainer.view.sticky;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 吸顶视图封装，可以加入多个吸顶item。
 */
public class AHStickyHeaderLayout extends LinearLayout {
    /**
     * Key to header view; removeStickyView looks up here which child to detach.
     */
    private final Map<String, View> mStickyMap = new HashMap<>();
    private LinearLayout mStickyContainer;
    // 顶部预留的空间，高度由setPadding的top决定
    private Space mTopSpace;

    public AHStickyHeaderLayout(Context context) {
        super(context);
        init();
    }

    public AHStickyHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHStickyHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AHStickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Adding the Space before the container puts the reserved strip above the headers.
     */
    private void init() {
        setOrientation(VERTICAL);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTopSpace = new Space(getContext());
        addView(mTopSpace);

        mStickyContainer = new LinearLayout(getContext());
        mStickyContainer.setOrientation(VERTICAL);
        mStickyContainer.setClipChildren(false);
        mStickyContainer.setClipToPadding(false);
        // Being clickable, the container consumes touches on its own area, so they do not pass to
        // views underneath.
        mStickyContainer.setClickable(true);
        mStickyContainer.setFocusable(true);
        addView(mStickyContainer, lp);
    }

    @Override
    public void setBackground(Drawable background) {
        // Only the container is painted; the check covers calls arriving before init has created
        // it, such as from the superclass constructor.
        if (mStickyContainer != null) {
            mStickyContainer.setBackground(background);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Top padding never reaches the container: it only sizes the Space above it.
        setTopOffset(top);
        if (mStickyContainer != null) {
            mStickyContainer.setPadding(left, 0, right, bottom);
        }
    }

    private void setTopOffset(int filterHeight) {
        if (mTopSpace != null) {
            mTopSpace.getLayoutParams().height = filterHeight;
        }
    }

    public void addStickyView(View header, String key) {
        // A null header or empty key is ignored. Reusing a key replaces the map entry, but the
        // earlier view stays in the container.
        if (header != null && !TextUtils.isEmpty(key)) {
            // 之前关联过只能摘出来
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }

            mStickyContainer.addView(header);
            mStickyMap.put(key, header);
        }
    }

    @Nullable
    public View removeStickyView(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A key whose view was never added returns null; the map entry is kept after removal, so a
        // second call scans again and returns null.
        View child = mStickyMap.get(key);
        if (child == null) {
            return null;
        }

        View potentialChild = null;
        // 在容器中查找对应的子view
        for (int i = 0; i < mStickyContainer.getChildCount(); i++) {
            View childView = mStickyContainer.getChildAt(i);
            if (child == childView) {
                potentialChild = childView;
                break;
            }
        }

        if (potentialChild != null) {
            mStickyContainer.removeView(potentialChild);
        }

        return potentialChild;
    }

    public void hideAllStickyViews() {
        // Children are only set GONE, not removed, so isHavesStickChild still returns true
        // afterwards.
        mStickyContainer.setBackground(null);
        for (int i = 0; i < mStickyContainer.getChildCount(); i++) {
            View child = mStickyContainer.getChildAt(i);
            child.setVisibility(GONE);
        }
    }

    public boolean isHavesStickChild() {
        return mStickyContainer.getChildCount() > 0;
    }
}
