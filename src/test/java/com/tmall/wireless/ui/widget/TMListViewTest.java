package com.tmall.wireless.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.ae.ResourceIds;
import com.handmark.pulltorefresh.library.TMRecyclerView;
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

    /**
     * The paged recycler list (the doctor home's) shows "tap to load more" in its footer; a tap on that text asks
     * for the next page and the footer turns to loading.
     */
    @Test
    public void tapOnTheRecyclerFootersTextLoadsMore() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TMRecyclerView list = new TMRecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        page.setContentView(list);
        final int[] loads = {0};
        list.setupLoadMore(page, () -> loads[0]++);
        list.showReady();
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = list.findViewById(ResourceIds.id.ah_ui_core_getmore_tv);
        assertEquals("点击加载更多", text.getText().toString());
        int before = loads[0];
        View tapped = text;
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertEquals(before + 1, loads[0]);
        assertEquals("正在加载", text.getText().toString());
    }
}
