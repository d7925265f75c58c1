/*
 * Frame view that shows stored search queries in a list and lets the user re-run one or clear them
 * all. setInfo must be called after construction: it finds the child views, creates the history
 * with its size limit and binds the adapter. setVisibility, addHistory and the clear path all rely
 * on what setInfo sets. Picking an entry sends its text to the search callback. Adding a query
 * saves the history and shows the list section, and the section is hidden whenever the history is
 * found empty.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.search.SearchResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.adapter.StringListAdapter;
import com.taobao.ecoupon.history.SearchHistory;

public class SearchHistoryView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public SearchHistoryView(Context context) {
        super(context);
        init();
    }

    public SearchHistoryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    SearchHistory history;
    private ListView historyList;
    private View clearView;

    public interface SearchCallback {
        void onSearch(String query);
    }

    StringListAdapter adapter = new StringListAdapter();
    SearchCallback callback;

    public void setCallBack(SearchCallback callback) {
        this.callback = callback;
    }

    private LinearLayout layout;

    private void init() {
        LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext()).
                inflate(SearchResources.Layout.ddt_search_history, this);
    }

    public void setInfo(int maxItem) {
        layout = this.findViewById(SearchResources.Id.search_layout);
        clearView = this.findViewById(SearchResources.Id.show_history_clear);
        clearView.setOnClickListener(this);
        // maxItem is handed to SearchHistory as its size limit.
        history = new SearchHistory(maxItem);
        historyList = (ListView) findViewById(SearchResources.Id.history_list_block);
        adapter.setItems(history.items);
        adapter.setOnItemClickListener(new HistoryItemSelectListener(this));
        historyList.setAdapter(adapter);
        if (history.isEmpty()) {
            hideLayout();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // This relies on setInfo having run first, since history is created there; a size of
            // zero or less hides the section.
            if (history.size <= 0) {
                hideLayout();
            } else {
                showLayout();
            }
        }
    }

    public void addHistory(String query) {
        history.add(query);
        // The history is saved right after each add; the adapter then gets the current item array
        // and the section is shown.
        history.save();
        adapter.setItems(history.items);
        showLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        // List positions map to items shifted by one, so position 1 reads items[0]. Position 0,
        // positions above 10 and empty slots are ignored.
        if (postion > 0 &&
                postion <= 10 &&
                history.items[postion - 1] != null) {
            callback.onSearch(history.items[postion - 1]);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == SearchResources.Id.show_history_clear) {
            showClearDialog();
        }
    }

    private void showClearDialog() {
        DialogHelper.showDismissableDialog(getContext(), "", getResources().getString(SearchResources.Strings.sure_del_search), new ClearHistoryListener(this), true);
    }

    private void showLayout() {
        layout.setVisibility(View.VISIBLE);
    }

    final void hideLayout() {
        layout.setVisibility(View.GONE);
    }
}
