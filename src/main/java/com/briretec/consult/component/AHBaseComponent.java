/*
 * Base for page components that each own one view and follow one conversation. Construction
 * registers the component with its container and with the default EventBus. ConvInfoChangeEvent
 * posts then reach setConversationInfo, which keeps only info for this component's session, merges
 * the activity's intent extras into mArgs and calls the onConversationInfoChange hook. The
 * container drives show, hide and the page lifecycle methods, and onPageDestroy must run to
 * unregister from EventBus and clear pending handler work.
 */
package com.briretec.consult.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.ConvInfoChangeEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

public abstract class AHBaseComponent<V extends View> {
    public static transient /* synthetic */ IpChange $ipChange;
    public Bundle mArgs;
    public String TAG = getClass().getSimpleName();
    public String mCid;
    public IComponentContainer mPageContainer;
    /**
     * Created on the constructing thread's Looper, so components must be built on a thread that
     * has one, normally the main thread; onPageDestroy removes everything posted to it.
     */
    public Handler handler = new Handler();
    /**
     * Set by onPageDestroy so that late events are ignored.
     */
    private boolean isDestroyed = false;
    private ConversationInfoVO mInfoVO;

    public AHBaseComponent(IComponentContainer parent, Bundle args) {
        this.mPageContainer = parent;
        this.mArgs = args;
        if (this.mArgs == null) {
            this.mArgs = new Bundle(); //防呆一个, 子类使用args时省的判空
        }
        // mCid is the session id that setConversationInfo matches against; when it is null, no
        // info is ever accepted.
        this.mCid = mArgs.getString("sessionId");

        // Both registrations run inside the base constructor, before subclass field initializers,
        // so the container and EventBus see this object before the subclass constructor finishes.
        parent.registerComponent(this);
        EventBus.getDefault().register(this);
    }

    public abstract V getContentView();

    public Context getContext() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}) : mPageContainer.getContext();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        IpChange ipChange = $ipChange;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        return ipChange instanceof IpChange ? (ViewGroup.LayoutParams) ipChange.ipc$dispatch("getLayoutParams.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this}) : new ViewGroup.LayoutParams(-1, -2);
    }

    public void onConversationInfoChange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConversationInfoChange.()V", new Object[]{this});
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        V view = getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hide.()V", new Object[]{this});
            return;
        }
        V view = getContentView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @CallSuper
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
        }
    }

    @CallSuper
    public void onPageResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageResume.()V", new Object[]{this});
        }
    }

    @CallSuper
    public void onPagePause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPagePause.()V", new Object[]{this});
        }
    }

    @CallSuper
    public void onPageDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageDestroy.()V", new Object[]{this});
            return;
        }
        // The flag is set first so any event already being delivered is dropped, then the
        // component unregisters and clears posted callbacks; subclasses that override must call
        // super, as @CallSuper requires.
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus calls this on the main thread because of its method name; exceptions from the
     * update are printed and swallowed, so one bad event doesn't reach EventBus.
     */
    public final void onEventMainThread(ConvInfoChangeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/consult/event/ConvInfoChangeEvent;)V", new Object[]{this, event});
            return;
        }
        AHLog.Logd(this.TAG, "ConvInfoChangeEvent changed");
        if (!isDestroyed) {
            try {
                setConversationInfo(event.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setConversationInfo(ConversationInfoVO conversationInfoVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setConversationInfo.(Lcom/briretec/consult/data/ConversationInfoVO;)V", new Object[]{this, conversationInfoVO});
        } else if (conversationInfoVO != null && conversationInfoVO.originData != null && this.mCid != null && this.mCid.equals(conversationInfoVO.originData.sessionId)) {
            this.mInfoVO = conversationInfoVO;
            if (getContext() instanceof Activity) {
                Bundle extras = ((Activity) getContext()).getIntent().getExtras();
                if (extras != null) {
                    this.mArgs.putAll(extras);
                }
            }
            onConversationInfoChange();
        }
    }

    public ConversationInfoVO getConversationInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ConversationInfoVO) ipChange.ipc$dispatch("getConversationInfo.()Lcom/briretec/consult/data/ConversationInfoVO;", new Object[]{this}) : this.mInfoVO;
    }
}
