/*
 * Chat panel that routes incoming live chat messages by area. Area B messages are appended to a
 * scrolling list, area C messages are shown one at a time in a text that hides itself after the
 * message's display duration, and area A messages are only logged. The adapter is handed the
 * messages list itself, so every change to that list is followed by notifyDataSetChanged. Area C
 * messages, and area B messages outside compact mode, reset the list container's height and bottom
 * margin, so the last such message decides the layout.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.chat.ChatBoxItemViewProvider;
import com.briretec.client.livebase.chat.RandomColors;
import com.briretec.client.livebase.custom.LiveChatListener;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.livebase.message.MessageThrottle;
import com.briretec.client.uitils.DensityUtil;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.HomeListAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动区面板
 *
 * 用于展示弹幕等聊天信息, 由两个区域组成:
 * <br/>1. B区用于展示聊天及弹幕信息，可滚动
 * <br/>2. C区用于展示当前的一条弹幕信息，每条弹幕会停留一段时间
 */
public class AHChatBoxView extends RelativeLayout implements LiveChatListener {
    private static final String TAG = AHChatBoxView.class.getCanonicalName();

    protected TextView topText;
    protected AHEdgeTransparentView centerListContainer;
    protected TMPullToRefreshListView centerList;
    protected DelayDismissTextView bottomText;

    protected HomeListAdapter adapter;
    /**
     * The same instance the adapter displays; its subclass below allows a range of old entries to
     * be trimmed in one call.
     */
    protected RemoveRangeArrayList<ViewProviderSupplier> messages;
    /**
     * 是否是紧凑模式
     */
    protected boolean compact;

    public AHChatBoxView(Context context) {
        super(context);
        initView(context);
    }

    public AHChatBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AHChatBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this before any message can arrive; it looks up the child views in
     * the inflated layout and wires the adapter to the messages list.
     */
    protected void initView(Context context) {
        inflate(context, LiveResIds.layout.ah_live_chat_box_view, this);
        topText = (TextView) findViewById(LiveResIds.id.top_text);
        centerListContainer = (AHEdgeTransparentView) findViewById(LiveResIds.id.center_list_container);
        centerList = (TMPullToRefreshListView) findViewById(LiveResIds.id.center_list);
        centerList.setOnItemClickListener(new ChatBoxItemClickListener(this));
        centerList.setOnScrollListener(new ChatBoxScrollListener(this));

        bottomText = (DelayDismissTextView) findViewById(LiveResIds.id.bottom_text);
        bottomText.setOnStateChangedListener(new ChatBoxVisibilityListener(this));

        adapter = new HomeListAdapter(getContext(), getListProviderArray());
        messages = new RemoveRangeArrayList<>();
        adapter.setItems(messages);
        centerList.setAdapter(adapter);
    }

    /**
     * Subclasses can override this to register more item view types; the list goes to the
     * HomeListAdapter constructor.
     */
    protected List<Class<? extends ViewProvider>> getListProviderArray() {
        List<Class<? extends ViewProvider>> viewProviderList = new ArrayList<>();
        viewProviderList.add(ChatBoxItemViewProvider.class);
        return viewProviderList;
    }

    @Override
    public void addMessages(List<LiveChatMessage> newMessages) {
        LogFacade.warn(TAG, "onAddedLiveChatMessage ,cache data size=" + messages.size() + ",new messages size=" + newMessages.size());

        for (LiveChatMessage msg : newMessages) {
            if (msg.isRecall) {
                LogFacade.warn(TAG, "find a recall message = " + msg);
                return;
            }
            // areaType selects the target: A is only logged, B goes to the list, C goes to the
            // bottom text, and any other value is ignored.
            switch (msg.areaType) {
                case A: {
                    LogFacade.warn(TAG, "onAddedLiveChatMessage A, content=" + msg.content);
                    break;
                }
                case B: {
                    LogFacade.warn(TAG, "onAddedLiveChatMessage B, content=" + msg.content);
                    messages.add(toListItem(msg));
                    // Caps the list: when it reaches 501 entries, the oldest 100 (indexes 0 to 99)
                    // are removed, leaving 401.
                    if (messages.size() > 500) {
                        messages.removeRange(0, 100);
                    }
                    if (!compact) {
                        // Outside compact mode the container is set to 176 dp high with a 3 dp
                        // bottom margin; compact mode keeps its current size.
                        centerListContainer.getLayoutParams().height = DensityUtil.dipToPx(getContext(), 176.0F);
                        if (centerListContainer.getLayoutParams() instanceof MarginLayoutParams) {
                            ((MarginLayoutParams) centerListContainer.getLayoutParams()).bottomMargin = DensityUtil.dipToPx(GlobalConfig.getApplication(), 3.0F);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Auto-scroll happens only when MessageThrottle.isReady() is true; the scroll
                    // is posted, so it runs after the list has taken the data change.
                    if (MessageThrottle.isReady()) {
                        ((TMListView) centerList.getRefreshableView()).clearFocus();
                        ((TMListView) centerList.getRefreshableView()).post(new ScrollToBottomRunnable(this));
                    }
                    break;
                }
                case C: {
                    LogFacade.warn(TAG, "onAddedLiveChatMessage C, content=" + msg.content);
                    // A C message sets the container to 152 dp high with a 27 dp bottom margin,
                    // unlike the B settings.
                    centerListContainer.getLayoutParams().height = DensityUtil.dipToPx(getContext(), 152.0F);
                    if (centerListContainer.getLayoutParams() instanceof MarginLayoutParams) {
                        ((MarginLayoutParams) centerListContainer.getLayoutParams()).bottomMargin = DensityUtil.dipToPx(GlobalConfig.getApplication(), 27.0F);
                    }

                    // A null or empty sender or content becomes an empty string, so the span
                    // bounds below stay valid.
                    String sender = TextUtils.isEmpty(msg.sender) ? "" : msg.sender;
                    String content = TextUtils.isEmpty(msg.content) ? "" : msg.content;
                    int color = RandomColors.randomColor();
                    SpannableString spanStr = new SpannableString(sender + " " + content);
                    // The sender gets a random color and the rest, including the space, gets white
                    // at alpha 0x99. For sender abc and content hi, the text abc hi is colored
                    // over 0 to 3 and over 3 to 6. An empty sender gives an empty first span.
                    spanStr.setSpan(new ForegroundColorSpan(color), 0, sender.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), sender.length(), spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // A new C message replaces any message still shown and restarts the hide delay
                    // with its own displayDuration.
                    bottomText.showTextFor(spanStr, msg.displayDuration);
                    adapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void clearMessages() {
        // The adapter shows this same list, so clearing it empties the box.
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Hook for subclasses to wrap a message; by default the message itself is the list item.
     */
    protected ViewProviderSupplier toListItem(LiveChatMessage msg) {
        return msg;
    }

    @Override
    public void scrollToBottom() {

    }

    @Override
    public View getContentView() {
        return this;
    }

    /**
     * ArrayList.removeRange is protected; this override makes it public so the enclosing view can
     * trim the list.
     */
    private class RemoveRangeArrayList<E> extends ArrayList<E> {
        @Override
        public void removeRange(int fromIndex, int toIndex) {
            super.removeRange(fromIndex, toIndex);
        }
    }
}
