/*
 * Keeps a row of caller-supplied views as tags whose selected flag is toggled by taps, with the
 * number selected capped at selectMax. setChildViews installs a click handler on each view that
 * either clears its tag or goes through selectPosition, which drops the leftmost selected tag once
 * the cap is reached. Every flag change passes through setSelected, so the listener hears of each
 * change as one onTagSelected or onTagUnselected call.
 */
package com.briretec.client.view.layout.taglayout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of ready-made tag views of which up to setSelectMax can be selected by a tap; a tap on a
 * selected tag unselects it and reports the cleared selection as onTagSelected(-1, tag) first.
 */
public class TagLinearLayout extends LinearLayout {

    public interface OnTagSelectedListener {
        void onTagSelected(int position, View view);

        void onTagUnselected(int position, View view);
    }

    /**
     * May be null; every callback site checks it first.
     */
    private OnTagSelectedListener selectListener;
    /**
     * With the default of 1, selecting a tag clears the previous one, so taps act as a single
     * choice.
     */
    private int selectMax = 1;

    public TagLinearLayout(Context context) {
        super(context);
    }

    public void setSelectMax(int max) {
        this.selectMax = max;
    }

    public void setOnSelectListener(OnTagSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Replaces all children. The position each click handler reports is the list index captured
     * here, so it matches the child index only while the children stay as set.
     */
    public void setChildViews(List<View> views) {
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(v -> {
                if (v.isSelected()) {
                    if (selectListener != null) {
                        selectListener.onTagSelected(-1, v);
                    }
                    setSelected(position, false);
                } else {
                    selectPosition(position);
                }
            });
            addView(view);
        }
    }

    /**
     * Out-of-range positions are ignored. Example with selectMax 2 and tags 0 and 3 selected:
     * selecting 5 counts 2, clears tag 0 (the leftmost selected) with onTagUnselected, then
     * selects 5. With selectMax 0 or less, the pass clears one selected tag if there is one, and
     * the new tag is still selected.
     */
    public void selectPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                count++;
            }
        }
        if (count >= selectMax) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    setSelected(i, false);
                    break;
                }
            }
        }
        setSelected(position, true);
    }

    /**
     * Callers pass a valid child index; getChildAt returns null for any other.
     */
    private void setSelected(int position, boolean selected) {
        View view = getChildAt(position);
        view.setSelected(selected);
        if (selectListener != null) {
            if (selected) {
                selectListener.onTagSelected(position, view);
            } else {
                selectListener.onTagUnselected(position, view);
            }
        }
    }
}
