/*
 * Builds the centre of the chat page as a FrameLayout that holds the ChatComponent's message list
 * and, in the patient role only, a ConvInfoFloatComponent layered above it. The ChatComponent is
 * created in the constructor, but the FrameLayout is built only on the first getContentView call.
 * Scrolling to the newest message is delegated to the ChatComponent: immediately when a
 * WaitMessageArrivingEvent arrives, or 100 ms after scrollToBottom through a shared runnable. As
 * in every method here, a set $ipChange takes over the call through ipc$dispatch.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.imkit.view.ObservableTMPullToRefreshListView;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class CenterComponent extends AHBaseComponent<FrameLayout> {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 浮层 ConvInfoFloatComponent, 仅患者端添加
     */
    private AHBaseComponent mFloatComponent;

    /**
     * 会话内容
     */
    private ChatComponent mChatComponent;

    /**
     * 布局
     */
    private FrameLayout mContainer;

    public CenterComponent(IComponentContainer container, Bundle args) {
        super(container, args);

        // The chat component is created eagerly with the same container and arguments, so
        // getChatListView can reach its list before this component's own layout exists.
        mChatComponent = new ChatComponent(container, args);
    }

    @Override
    public void onConversationInfoChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onConversationInfoChange.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewGroup.LayoutParams) ipChange.ipc$dispatch("getLayoutParams.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this});
        }
        // The params fill the parent in both directions and are typed as LinearLayout params.
        ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return param;
    }

    @Override
    public FrameLayout getContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FrameLayout) ipChange.ipc$dispatch("getContentView.()Landroid/widget/FrameLayout;", new Object[]{this});
        }
        // The container is built once and then reused, so the child views are never added twice.
        if (mContainer == null) {
            mContainer = new FrameLayout(getContext());
            mContainer.setId(R.id.chat_center_container);
            // 添加聊天列表
            mContainer.addView(mChatComponent.getContentView(), mChatComponent.getLayoutParams());

            if (ConsultSdk.isPatientRole()) {
                // 添加浮层
                if (mFloatComponent == null) {
                    // The float component gets the inherited page container and arguments, not the
                    // constructor's container parameter.
                    mFloatComponent = new ConvInfoFloatComponent(mPageContainer, mArgs);
                    mContainer.addView(mFloatComponent.getContentView(), mFloatComponent.getLayoutParams());
                }
            }

        }
        return mContainer;
    }

    public void scrollToBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scrollToBottom.()V", new Object[]{this});
        } else {
            // The runnable below is posted to the inherited handler and runs 100 ms later. Each
            // call posts one more run, and none is cancelled here.
            handler.postDelayed(runnable, 100);
        }
    }

    private Runnable runnable = new Runnable() {
        public static transient /* synthetic */ IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                mChatComponent.scrollToLatest();
            }
        }
    };

    public void onEventMainThread(WaitMessageArrivingEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/consult/event/WaitMessageArrivingEvent;)V", new Object[]{this, event});
        } else {
            // The list is scrolled right away, and onScrolledToBottom is then called directly so
            // the presenter's latest mode becomes true.
            mChatComponent.scrollToLatest();
            mChatComponent.onScrolledToBottom();
        }
    }

    public ObservableTMPullToRefreshListView getChatListView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableTMPullToRefreshListView) ipChange.ipc$dispatch("getChatListView.()Lcom/briretec/imkit/view/ObservableTMPullToRefreshListView;", new Object[]{this});
        }
        // Returns the list view that ChatComponent built in its own constructor.
        return mChatComponent.getContentView();
    }
}
