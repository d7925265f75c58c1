/*
 * Chat message list backed by a pull-to-refresh list view. A pull refresh resets the presenter and
 * reloads from the start, and reaching the end loads the next batch; both ask the presenter for 20
 * messages. The presenter's callbacks feed this component through MessageLoadCallback. Each loaded
 * batch is reversed and interleaved with time-tag items before it enters the shared messages list
 * the adapter renders, and an empty view appears when the list ends up empty.
 */
package com.briretec.consult.page;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.briretec.client.base.view.JkExceptionView;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chat.MessageLoadCallback;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.BaseComponent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TimeTagVO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListComponent extends BaseComponent implements MessageLoadCallback,
        PullToRefreshBase.OnRefreshListener, TMListView.loadMoreListener {

    protected Context context;

    protected ChatViewCallback presenter;

    protected ChatContext host;

    protected ChatPage conversation;

    protected RelativeLayout container;

    protected TMPullToRefreshListView listView;

    protected ViewProviderAdapter adapter;

    /**
     * This is the page counter: a value of 1 makes the next loaded batch replace the list, and any
     * other value appends to it.
     */
    private int page = 0;

    /**
     * The adapter is given this same list object, so the list is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private ArrayList<MessageVO> messages = new ArrayList<MessageVO>();

    protected JkExceptionView exceptionView;

    private boolean firstLoad = true;

    public MessageListComponent(ChatContext host, ChatPage conversation) {
        this.host = host;
        this.conversation = conversation;
        this.context = host.getContext();
        initView();
    }

    private void initView() {
        container = new RelativeLayout(context);
        listView = new TMPullToRefreshListView(context);
        ((TMListView)listView.getRefreshableView()).setSelector(new ColorDrawable(host.getContext().getResources().getColor(android.R.color.transparent)));

        // Pulling from the start triggers onRefresh, while loading at the end goes through the
        // TMListView auto-load callback.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) listView.getRefreshableView()).disablePreLoadOnScroll(true);
        ((TMListView) listView.getRefreshableView()).enableAutoLoadMore(context, this);
        ((TMListView) listView.getRefreshableView()).addFooterView(createFooterView());
        listView.setOnRefreshListener(this);

        container.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        exceptionView = new JkExceptionView(container, JkExceptionView.ExceptionViewType.EMPTY);
        hideEmptyView();

        presenter = host.getExtensionProvider();
        // Registers this component for load callbacks; onDestroy clears the registration.
        presenter.setListener(this);
        adapter = new ViewProviderAdapter(host);
        adapter.setItems(messages);

        listView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh and its reply, page is 2; this step makes it 3 and the reply
        // makes it 4. It returns to 1 only through onRefresh.
        page++;
        presenter.listNextMessage(20);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Setting page to 1 makes the next onMessagesLoadedWithMore clear the list before it adds
        // the new batch.
        page = 1;
        presenter.reset();
        presenter.listNextMessage(20);
    }

    @Override
    public void onMessagesLoadedWithMore(List<MessageVO> messages, boolean more) {
        hideEmptyView();
        // listView.b() runs on both the success path and the failure path.
        listView.b();
        if (page == 1) {
            this.messages.clear();
        }

        if (messages != null) {
            this.messages.addAll(wrapWithTimeTags(messages));
        }
        // After a refresh batch, page becomes 2, so later batches are appended instead of
        // replacing the list.
        page++;
        adapter.notifyDataSetChanged();

        // When more is true, auto-load stays enabled; otherwise the list is marked as finished.
        if (more) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
        } else {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFinish();
        }

        if (this.messages.size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        hideEmptyView();
        listView.b();
        MessageUtils.showToast(message);
        // When page is 1 the failed load was a refresh, so the load-more state is left untouched.
        if (page != 1) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
        }
    }

    @Override
    public void onSendFailed(int code, String message) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // the first call triggers the initial load
        if (firstLoad) {
            onRefresh(null);
            firstLoad = false;
        }
        presenter.forceRefreshNewMessage();
    }

    @Override
    public void onMessagesAppended(List<MessageVO> messages) {

    }

    @Override
    public void onMessagesPrepended(List<MessageVO> messages, boolean more) {

    }

    @Override
    public void onMessagesUpdated(List<MessageVO> messages, boolean more) {

    }

    @Override
    public void onMessagesRemoved(List<MessageVO> messages, boolean more) {

    }

    @Override
    public void onMessagesLoaded(List<MessageVO> messages) {
        // Unlike onMessagesLoadedWithMore, this inserts the batch at the top of the list and
        // leaves the page counter unchanged.
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(0, wrapWithTimeTags(messages));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaInfoLoaded(Map<String, AHIMMediaInfo> infos) {
    }

    // reverses the order and puts a time tag before every message
    private List<MessageVO> wrapWithTimeTags(List<MessageVO> msgs) {
        ArrayList<MessageVO> result = new ArrayList<MessageVO>();
        if (msgs == null || msgs.size() == 0) {
            return result;
        }
        // Example: input [A, B] gives [tag(B), B, tag(A), A], while a null or empty input gives an
        // empty list.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            MessageVO msg = msgs.get(i);
            MessageVO timeTag = createTimeTag(msg.sendTime);
            result.add(timeTag);
            result.add(msg);
        }

        return result;
    }

    /**
     * Builds a list item whose content is a centered TimeTagVO and whose only data is the given
     * send time, so each message gets its own time item.
     */
    private MessageVO createTimeTag(long sendTime) {
        MessageVO msg = new MessageVO();
        msg.msgType = "7301";
        TimeTagVO timeTag = new TimeTagVO();
        timeTag.msgCenterMode = true;
        msg.content = timeTag;
        msg.sendTime = sendTime;
        return msg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the listener so later presenter callbacks no longer reach this destroyed
            // component.
            presenter.setListener((MessageLoadCallback)null);
        }
    }

    private void showEmptyView() {
        exceptionView.setClickListener(null);
    }

    private void hideEmptyView() {
        exceptionView.clear();
    }

    private View createFooterView() {
        // Creates a blank 16dp spacer that sits as the footer at the end of the list.
        View footerView = new View(host.getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(host.getContext(), 16.0f)));
        return footerView;
    }
}
