package com.briretec.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid page of the emoticon panel. Its footers are blank spacers below the last row: each adds
 * its layout height to the grid's bottom padding (the content scrolls over it), which is what the
 * panel uses them for.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> footers = new ArrayList<>();

    public GridViewWithHeaderAndFooter(Context context) {
        this(context, null);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        ViewGroup.LayoutParams lp = footer.getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : 0;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + height);
    }

    public int getFooterViewCount() {
        return footers.size();
    }
}
