/*
 * Shows a paged list of quick-reply texts for a doctor and group, fetched through
 * QuickReplyBusiness with a page size of 100 and drawn by the inner adapter from the shared items
 * list. onCreate reads the ids that newInstance put in the arguments bundle. It also creates the
 * business object and registers this fragment as its listener. onViewCreated then builds the list
 * and an empty-state view and requests page 1. Each successful response appends to items, switches
 * between the list and the empty view, advances pageIndex and tells the list whether more pages
 * exist, and the list calls onLoadMore for the next page.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.QuickReplyContentsOutData;
import com.briretec.consult.business.out.QuickReplyItem;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class QuickReplyListFragment extends Fragment implements RequestListener, TMListView.loadMoreListener {
    private static final String KEY_DOCTOR_ID = "key_doctor_id";
    private static final String KEY_GROUP_ID = "key_group_id";

    private TMPullToRefreshListView listView;
    private View emptyView;

    private String doctorId;
    private String groupId;
    /**
     * Backing data for the adapter. It is cleared only when a page-1 response arrives; every other
     * response appends to it.
     */
    private List<QuickReplyItem> items = new ArrayList<>();
    private QuickReplyAdapter adapter = new QuickReplyAdapter();
    private QuickReplyBusiness business;
    /**
     * Next page to request. loadFirstPage resets it to 1, and it grows only after a response that
     * leaves the list non-empty, so an onLoadMore before any success asks for the same page again.
     */
    private int pageIndex;

    /**
     * Stores both ids in the arguments bundle, which onCreate reads back; null ids are stored and
     * later sent to the request unchanged.
     */
    public static QuickReplyListFragment newInstance(String doctorId, String groupId) {
        QuickReplyListFragment fragment = new QuickReplyListFragment();
        Bundle b = new Bundle();
        b.putString(KEY_DOCTOR_ID, doctorId);
        b.putString(KEY_GROUP_ID, groupId);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selvodor_pull_to_refresh_list_view_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Context context = view.getContext();

        // Registers this fragment as the list's load-more listener, so the list itself triggers
        // onLoadMore.
        listView = view.findViewById(R.id.selvodor_list_view);
        ((TMListView)listView.getRefreshableView()).enableAutoLoadMore(context, this);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);

        // The empty-state message is a centered, wrap-content TextView inside a FrameLayout. It
        // starts hidden, and onSuccess shows it when no items were loaded.
        FrameLayout emptyContainer = new FrameLayout(context);

        TextView emptyTextView = new TextView(context);
        emptyTextView.setText("还没有添加快速回复哦~");
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyTextView.setTextColor(getResources().getColor(R.color.ah_color_text_emphasis_20));
        emptyContainer.addView(emptyTextView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

        emptyContainer.setVisibility(View.GONE);
        // The view is added with -1, -1 (MATCH_PARENT) for width and height, so it fills the root.
        // The cast needs the inflated layout root to be a ViewGroup.
        emptyView = emptyContainer;
        ((ViewGroup) view).addView(emptyView, -1, -1);

        // business already exists here because onCreate runs before onViewCreated in the fragment
        // lifecycle.
        loadFirstPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            doctorId = b.getString(KEY_DOCTOR_ID);
            groupId =b.getString(KEY_GROUP_ID);
        }

        // Kept for the fragment's whole life and released in onDestroy; results come back through
        // onSuccess and onError.
        business = new QuickReplyBusiness();;
        business.setRemoteBusinessRequestListener(QuickReplyListFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // business is released and set to null here, so it must not be used after onDestroy.
        if (business != null) {
            business.destroy();
            business = null;
        }
    }

    /**
     * Resetting to page 1 makes the next successful response replace the current items instead of
     * appending to them.
     */
    private void loadFirstPage() {
        pageIndex = 1;
        business.getQuickReplyList(doctorId, groupId, pageIndex, 100);
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex as it stands, because onSuccess has already advanced it past the last
        // loaded page; after page 1 succeeds it is 2.
        business.getQuickReplyList(doctorId, groupId, pageIndex, 100);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Only the response message is shown and paging state is left as is, so a later onLoadMore
        // requests the same page again.
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int requestType, Object outData) {
        // Only responses tagged with request type 22 are handled; any other type is ignored.
        if (requestType == 22) {
            QuickReplyContentsOutData contentsOutData = (QuickReplyContentsOutData)outData;
            List<QuickReplyItem> newItems = contentsOutData.result;

            // pageIndex still names the page just returned here, since it is incremented only
            // further down.
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(newItems);
            adapter.notifyDataSetChanged();

            // With no items the method returns before advancing pageIndex or updating the list's
            // load-more state, so an empty first page leaves pageIndex at 1.
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            pageIndex++;

            // hasNext decides whether the list keeps offering load-more or shows it has finished.
            // For example, page 1 returns 100 items with hasNext true, so pageIndex becomes 2 and
            // loading continues.
            if (contentsOutData.hasNext) {
                ((TMListView)listView.getRefreshableView()).loadMoreOnSuccessWithMore();
            } else {
                ((TMListView)listView.getRefreshableView()).loadMoreOnFinish();
            }
        }
    }

    /**
     * Reads the enclosing fragment's items directly, and each item's id is simply its position.
     */
    class QuickReplyAdapter extends BaseAdapter {

        private QuickReplyAdapter() {}

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a fresh container and TextView on every call. Each text is capped at three lines
         * with a trailing ellipsis, and a tap goes to a QuickReplyItemClickListener bound to that
         * item.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            QuickReplyItem item = items.get(i);

            FrameLayout itemContainer = new FrameLayout(context);

            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.ah_consult_quick_reply_bg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(getResources().getColor(R.color.ah_color_text_emphasis_80));
            int padding = DensityUtil.dp2px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setMaxLines(3);
            textView.setText(item.content);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new QuickReplyItemClickListener(QuickReplyAdapter.this, item));
            // Rows get 12dp horizontal and 4dp vertical container padding, and the last row's
            // bottom padding becomes 9 + 4 = 13dp.
            int verticalPadding = DensityUtil.dp2px(context, 4);
            // the last item gets extra bottom space
            itemContainer.setPadding(padding, verticalPadding, padding, (i == getCount() - 1 ? DensityUtil.dp2px(getContext(), 9) : 0) + verticalPadding);
            itemContainer.addView(textView, new FrameLayout.LayoutParams(-1, -2));
            return itemContainer;
        }
    }
}
