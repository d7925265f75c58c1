/*
 * Lets the user pick messages from a conversation and returns their text to the caller.
 * createPresenter delegates to initViews, which needs intent extras and an IM client; otherwise it
 * toasts, finishes and yields a null presenter. The list has pull-to-refresh disabled, so paging
 * is driven by scroll callbacks. Reaching the top asks the presenter to refresh, and reaching or
 * leaving the bottom toggles its edit mode. The presenter, reached by casting what
 * hideNotLoginView() returns, calls back setAdapter, setEnabled, showProgress and the other view
 * methods. The confirm button joins the selected texts and returns them as "selectMessages" with
 * RESULT_OK.
 */
package com.briretec.consult.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.briretec.client.base.mvp.view.BaseActivityView;
import com.briretec.client.resource.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.mvp.ConsultContract;
import com.briretec.consult.presenter.MessageSelectPresenter;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.imkit.view.ObservableTMPullToRefreshListView;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.List;

/**
 * 消息选择
 */
public class MessageSelectActivity extends BaseActivityView<MessageSelectPresenter> implements View.OnClickListener, ConsultContract.BaseView<BaseAdapter>, ObservableTMPullToRefreshListView.ScrollToBottomListener, ObservableTMPullToRefreshListView.ScrollToTopListener {
    private ObservableTMPullToRefreshListView listView;
    /**
     * Filled lazily by getImService on first call and reused afterwards.
     */
    private AHIMServiceProvider imService;

    @Override
    protected MessageSelectPresenter createPresenter() {
        // May return null when initViews finishes the activity early.
        return initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        // Loading is neither started in onCreate nor automatically, which leaves the presenter to
        // drive it.
        return false;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void showNotLoginView() {
        // Here showNotLoginView only wires the cancel and confirm buttons to onClick.
        findViewById(R.id.ah_consult_msg_select_cancel).setOnClickListener(this);
        findViewById(R.id.ah_consult_msg_select_confirm).setOnClickListener(this);
    }

    protected MessageSelectPresenter initViews() {
        // The presenter is built from the extras and needs the IM client, so both are checked
        // before construction.
        if (getIntent().getExtras() == null || ConsultIMManager.getInstance().getImClient() == null) {
            MessageUtils.showToast("数据异常，请稍后再试");
            finish();
            return null;
        }
        return new MessageSelectPresenter(this, getIntent().getExtras());
    }

    @Override
    public View createContentView() {
        final View root = LayoutInflater.from(this).inflate(R.layout.ah_consult_msg_select_layout, null);
        this.listView = (ObservableTMPullToRefreshListView) root.findViewById(R.id.ah_consult_search_list_view);
        // 防止点击时背景变灰色
        this.listView.getObservableTMListView().setSelector(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Pulling is disabled; earlier pages are requested by the scroll-to-top listener instead.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.setOnScrolledToTopListener(this);
        this.listView.setOnScrolledToBottomListener(this);
        return root;
    }

    @Override
    public void onScrolledToTop(TMPullToRefreshListView refreshView) {
        // Scrolling to the top asks the presenter's onRefresh for more of the conversation.
        LogFacade.warn(TAG, "onPullLoadMore:");
        ((MessageSelectPresenter) hideNotLoginView()).onRefresh();
    }

    @Override
    public void onBottomReached() {
        // Edit mode is on only while the list sits at its bottom; onBottomLeft turns it back off.
        LogFacade.warn(TAG, "onScrolledToBottom");
        ((MessageSelectPresenter) hideNotLoginView()).setEditMode(true);
    }

    @Override
    public void onBottomLeft() {
        ((MessageSelectPresenter) hideNotLoginView()).setEditMode(false);
    }

    @Override
    public void setEnabled(boolean hasMore) {
        LogFacade.warn(TAG, "showHasMore:" + hasMore);
        // The header is only ever hidden here when no more pages remain, never shown again.
        if (!hasMore) {
            this.listView.hideHeader();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // The adapter is attached only once both the pull-to-refresh view and its inner list
        // exist.
        if (listView != null) {
            if (this.listView.getRefreshableView() != null) {
                ((TMListView) this.listView.getRefreshableView()).setAdapter(adapter);
            }
        }
    }

    @Override
    public void showLoadMoreError(String msg) {
        LogFacade.warn(TAG, "loadMoreFail:" + msg);
        MessageUtils.showToast(msg);
    }

    @Override
    public void onLoadFinished() {
        listView.b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideNotLoginView() != null) {
            ((MessageSelectPresenter)hideNotLoginView()).onLoadMore();
        }
    }

    @Override
    public void scrollToLatest() {
        LogFacade.info(TAG, "scrollToLatest：" + listView.getObservableTMListView().getAdapter().getCount());
        // Selects the position equal to the adapter's item count, moving the list to its end.
        listView.getObservableTMListView().setSelection(listView.getObservableTMListView().getAdapter().getCount());
    }

    @Override
    public void onNewMessage() {
        LogFacade.info(TAG, "有新消息");
    }

    /**
     * Rebinds just one row in place instead of notifying the whole adapter. For example, index 3
     * with 1 header becomes 4; if positions 2 to 8 are visible, child 2 is passed to getView. Rows
     * that are not visible are skipped, and exceptions are only printed.
     */
    @Override
    public void showProgress(int index) {
        try {
            // notify listView
            ListView refreshableView = (ListView) this.listView.getRefreshableView();
            index = index + refreshableView.getHeaderViewsCount();
            int firstVisiblePosition = refreshableView.getFirstVisiblePosition();
            int lastVisiblePosition = refreshableView.getLastVisiblePosition();
            if (index >= firstVisiblePosition && index <= lastVisiblePosition) {
                View contentView = refreshableView.getChildAt(index - firstVisiblePosition);
                refreshableView.getAdapter().getView(index, contentView, refreshableView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ah_consult_msg_select_cancel) {
            finish();
        } else if (v.getId() == R.id.ah_consult_msg_select_confirm) {
            List<MessageVO> messageVOS = ((MessageSelectPresenter) hideNotLoginView()).getSelectedMessages();
            // Stays empty when nothing is selected, yet is still returned with RESULT_OK.
            String result = "";
            if (messageVOS != null && !messageVOS.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (MessageVO vo : messageVOS) {
                    // Only text and reply-card content contribute, each followed by "，"; other
                    // content types are skipped.
                    if (vo.content instanceof TextVO) {
                        sb.append(((TextVO) vo.content).text);
                        sb.append("，");
                    } else if (vo.content instanceof BaseReplyCardVO) {
                        sb.append(((BaseReplyCardVO) vo.content).replyContent);
                        sb.append("，");
                    }
                }
                // Drops the trailing separator, for example "a，b，" becomes "a，b".
                sb.deleteCharAt(sb.length() - 1);
                result = sb.toString();

                // 限制字符个数，超出部分不展示
                int maxLength = getIntent().getIntExtra("maxLength", 1000);
                if (result.length() > maxLength) {
                    result = result.substring(0, maxLength);
                    MessageUtils.showToast("选中的内容超过了最大字数，已被截断");
                }
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selectMessages", result);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    public AHIMServiceProvider getImService() {
        if (imService == null) {
            imService = ConsultIMManager.getInstance().getImClient().getAhimManager();
        }
        return imService;
    }
}
