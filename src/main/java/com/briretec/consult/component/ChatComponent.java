/*
 * Shows the conversation's messages in an ObservableTMPullToRefreshListView and acts as the
 * ChatContract view for a ChatListPresenter, which supplies the adapter and drives loading. Scroll
 * callbacks from the list feed back into the presenter: reaching the top requests earlier data,
 * and reaching or leaving the bottom switches latest mode on or off. A new intent, page resume,
 * pause and destroy, and changes to the conversation info are passed on to the presenter or its
 * model. When $ipChange is set, each method hands its call to ipc$dispatch instead of running its
 * body.
 */
package com.briretec.consult.component;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.contract.ChatContract;
import com.briretec.consult.presenter.ChatListPresenter;
import com.briretec.imkit.view.ObservableTMPullToRefreshListView;
import com.android.alibaba.ip.runtime.IpChange;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.diandian.util.AHLog;

public class ChatComponent extends AHBaseComponent<ObservableTMPullToRefreshListView> implements ChatContract.IChatListView<BaseAdapter>,
        ObservableTMPullToRefreshListView.OnScrolledToBottomListener, ObservableTMPullToRefreshListView.OnScrolledToTopListener {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 聊天列表
     */
    private ObservableTMPullToRefreshListView mListView;

    /**
     * 列表处理
     */
    private ChatListPresenter mListPresenter;

    public ChatComponent(IComponentContainer container, Bundle args) {
        super(container, args);

        // 聊天列表
        mListView = getContentView();
        mListPresenter = new ChatListPresenter(this, args);
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // A new intent, after the base handling, triggers a further data request on the presenter.
        getPresenter().requestMoreData();
    }

    @Override
    public void onConversationInfoChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onConversationInfoChange.()V", new Object[]{this});
            return;
        }
        // The presenter's model receives the conversation info held by the base component.
        getPresenter().getModel().updateConversationInfo(getConversationInfo());
    }

    private ChatListPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatListPresenter) ipChange.ipc$dispatch("getPresenter.()Lcom/briretec/consult/presenter/ChatListPresenter;", new Object[]{this});
        }
        return mListPresenter;
    }

    @Override
    public ObservableTMPullToRefreshListView getContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableTMPullToRefreshListView) ipChange.ipc$dispatch("getContentView.()Lcom/briretec/imkit/view/ObservableTMPullToRefreshListView;", new Object[]{this});
        }
        // The first call builds and configures the list, and later calls return the same instance.
        if (mListView == null) {
            mListView = new ObservableTMPullToRefreshListView(getContext());
            // 去除点击背景
            mListView.getObservableTMListView().setSelector(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
            // The library's pull gestures are disabled; loading earlier messages is driven by
            // onScrolledToTop instead.
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            mListView.setOnScrolledToTopListener(this);
            mListView.setOnScrolledToBottomListener(this);
            // 添加一个空白 footer
            mListView.getRefreshableView().addFooterView(createPlaceholderFooter());
        }
        return mListView;
    }

    /**
     * 创建一个空白的 footer
     */
    private View createPlaceholderFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createPlaceholderFooter.()Landroid/view/View;", new Object[]{this});
        }
        View view = new View(getContext());
        // A width of -1 is MATCH_PARENT, and the height is 16 dp converted to pixels for the
        // current screen density.
        view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dip2px(getContext(), 16.0F)));
        return view;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewGroup.LayoutParams) ipChange.ipc$dispatch("getLayoutParams.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this});
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onScrolledToTop(TMPullToRefreshListView refreshView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrolledToTop.(Lcom/handmark/pulltorefresh/library/TMPullToRefreshListView;)V", new Object[]{this, refreshView});
            return;
        }
        AHLog.Logi(TAG, "onPullLoadMore:");
        // 开始加载更多数据
        getContentView().post(new Runnable() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    getPresenter().requestMoreData();
                }
            }
        });
    }

    @Override
    public void onScrolledToBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrolledToBottom.()V", new Object[]{this});
            return;
        }
        AHLog.Logi(TAG, "onScrolledToBottom");
        // Reaching the bottom turns the presenter's latest mode on; onLeaveBottom turns it off.
        getPresenter().updateLatestMode(true);
    }

    @Override
    public void onLeaveBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLeaveBottom.()V", new Object[]{this});
            return;
        }
        AHLog.Logi(TAG, "onLeaveBottom");
        getPresenter().updateLatestMode(false);
    }

    @Override
    public void showHasMore(boolean isHasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showHasMore.(Z)V", new Object[]{this, new Boolean(isHasMore)});
            return;
        }
        AHLog.Logi(TAG, "showHasMore:" + isHasMore);
        // Only the false case acts. A later true does not undo noEarlierData here.
        if (!isHasMore) {
            mListView.noEarlierData();
        }
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAdapter.(Landroid/widget/BaseAdapter;)V", new Object[]{this, adapter});
            return;
        }
        // The adapter is set only when both the list and its inner ListView exist; otherwise the
        // call does nothing.
        if (mListView != null && mListView.getRefreshableView() != null) {
            mListView.getRefreshableView().setAdapter(adapter);
        }
    }

    @Override
    public void showLoadMoreFail(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadMoreFail.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
            return;
        }
        AHLog.Logi(TAG, "loadMoreFail:" + errorMsg);
        // The error text is logged and also shown to the user as a toast.
        MessageUtils.showToast(errorMsg);
    }

    @Override
    public void stopRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopRefresh.()V", new Object[]{this});
        } else {
            // Ends the list's refreshing state after a load finishes.
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onPageResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageResume.()V", new Object[]{this});
            return;
        }
        super.onPageResume();
        // The base resume runs first, then the presenter resumes; onPagePause keeps the same
        // order.
        getPresenter().resume();
    }

    @Override
    public void onPagePause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPagePause.()V", new Object[]{this});
            return;
        }
        super.onPagePause();
        getPresenter().pause();
    }

    @Override
    public void onPageDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageDestroy.()V", new Object[]{this});
            return;
        }
        super.onPageDestroy();
        // The red point is cleared through the model while the presenter is still alive, and only
        // then is the presenter destroyed.
        getPresenter().getModel().clearRedPoint();
        getPresenter().destroy();
    }

    @Override
    public void scrollToLatest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scrollToLatest.()V", new Object[]{this});
        } else {
            AHLog.Logd(TAG, "scrollToLatest：" + mListView.getObservableTMListView().getAdapter().getCount());
            // The item count itself is used as the position, one past the last index: with 20
            // items this is setSelection(20) while the last index is 19, so the list moves to its
            // end.
            mListView.getObservableTMListView().setSelection(mListView.getObservableTMListView().getAdapter().getCount());
        }
    }

    @Override
    public void showReceiveNewMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showReceiveNewMessage.()V", new Object[]{this});
        } else {
            // Only logs; no indicator for a new message is shown.
            AHLog.Logd(TAG, "有新消息");
        }
    }

    @Override
    public void notifyItemDataChange(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemDataChange.(I)V", new Object[]{this, new Integer(position)});
        } else {
            try {
                // 只刷新屏幕上可见的 Item
                ListView listView = mListView.getRefreshableView();
                // position counts data items only, and ListView positions include header rows.
                // With one header, data item 5 is list position 6.
                int itemPosition = position + listView.getHeaderViewsCount(); // 获取需要更新的Item，添加header的偏差

                int firstVisiblePosition = listView.getFirstVisiblePosition(); // 获取第一个Item的位置
                int lastVisiblePosition = listView.getLastVisiblePosition(); // 获取最后一个Item
                // Rows outside the visible range are skipped and will be rebound when they scroll
                // into view. With rows 4 to 10 visible, position 6 goes on, and 11 returns.
                if (itemPosition < firstVisiblePosition || itemPosition > lastVisiblePosition) {
                    // 屏幕不可见的Item不需要更新
                    return;
                }
                // Children are indexed from the first visible row, so position 6 with first
                // visible 4 is child 2.
                View cellView = listView.getChildAt(itemPosition - firstVisiblePosition);//获取可见的某一个Item
                // Calling getView with the visible child as convertView lets the adapter rebind
                // that one on-screen row without notifying the whole list.
                listView.getAdapter().getView(itemPosition, cellView, listView);
            } catch (Exception e) {
                // Any exception during the refresh is printed and swallowed, so a failed
                // single-row update does not end the call with an error.
                e.printStackTrace();
            }
        }
    }
}
