package com.tmall.wireless.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TMListViewTest {

    /**
     * A page that failed to load more shows "tap to reload" in the list's footer; a tap on that text loads again,
     * and the footer's picture turns from the failure's colour to the loading one.
     */
    @Test
    public void tapOnTheFootersRetryTextLoadsAgain() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TMListView list = new TMListView(page);
        list.setAdapter(new ArrayAdapter<>(page, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        final int[] loads = {0};
        list.enableAutoLoadMore(page, () -> loads[0]++);
        list.loadMoreOnSuccessWithMore();
        list.loadMoreOnFail();

        BaseFooterLayout footer = list.getLoadMoreFooterView();
        assertEquals("点击重新加载", footer.getHintView().getText().toString());
        int failedColour = ((GradientDrawable) footer.getLoadingView().getDrawable()).getColor().getDefaultColor();
        // the tap lands on the text, which hands it to the first clickable view around it
        View tapped = footer.getHintView();
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertEquals(1, loads[0]);
        assertNotEquals(failedColour, ((GradientDrawable) footer.getLoadingView().getDrawable()).getColor().getDefaultColor());
    }
}
