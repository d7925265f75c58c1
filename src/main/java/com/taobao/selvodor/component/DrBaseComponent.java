/*
 * Base for view-backed parts of a consultation page. Each component registers itself with its page
 * container and with the default EventBus in its constructor, offers onPage* hooks that mirror the
 * Activity callbacks named in their docs, and undoes the bus registration in onPageDestroy.
 * Conversation data arrives through setConversationInfo, which keeps it only when its visitId
 * matches the component's session id. It then merges the Activity extras into the args and calls
 * onConversationInfoChange for subclasses. show and hide switch the content view between VISIBLE
 * and GONE.
 */
package com.taobao.selvodor.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.consult.event.ConvInfoChangeEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;

import de.greenrobot.event.EventBus;

public abstract class DrBaseComponent<V extends View> {

    public static transient IpChange $ipChange;
    public String TAG = getClass().getSimpleName();
    /**
     * Created with no Looper argument, so it binds to the constructing thread's looper. A
     * component must therefore be built on a thread that has one; onPageDestroy clears its pending
     * posts.
     */
    public Handler handler = new Handler();
    private ConsultDetailListOutData mInfoVO;
    /**
     * Set only by onPageDestroy and never reset, so subclasses can check it in delayed work before
     * touching views.
     */
    private boolean isDestroyed = false;
    public IDrPageContainer mPageContainer;
    public Bundle mArgs;
    /**
     * Session id read from the args key "sessionId". It is null when absent, and then
     * setConversationInfo ignores every update.
     */
    public String mCid;

    public DrBaseComponent(IDrPageContainer drPageContainer, Bundle args) {
        mPageContainer = drPageContainer;
        mArgs = args;
        // A null args is replaced with an empty Bundle so later getString and putAll calls never
        // act on null.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        mCid = mArgs.getString("sessionId");
        // Registration runs before subclass constructors finish, so the container receives this
        // object while subclass fields are still unset.
        drPageContainer.registerComponent(this);

        // Paired with the unregister in onPageDestroy; without that call the bus keeps this
        // component referenced.
        EventBus.getDefault().register(this);
    }

    public abstract V getContentView();

    public Context getContext() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}) : mPageContainer.getContext();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        IpChange ipChange = $ipChange;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        return ipChange instanceof IpChange ? (ViewGroup.LayoutParams) ipChange.ipc$dispatch("getLayoutParams.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this}) : new ViewGroup.LayoutParams(-1, -2);
    }

    /**
     * Empty hook for subclasses. It runs after setConversationInfo has stored the new data and
     * merged the extras into mArgs.
     */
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
        V v = getContentView();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hide.()V", new Object[]{this});
            return;
        }
        V v = getContentView();
        if (v != null) {
            // GONE rather than INVISIBLE, so the view also gives up its layout space.
            v.setVisibility(View.GONE);
        }
    }

    @CallSuper
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
        }
    }

    /**
     * activity onCreate 怎么写这里就怎么写
     */
    @CallSuper
    public void onPageCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageCreate.()V", new Object[]{this});
        }
    }

    /**
     * activity onStart 怎么写这里就怎么写
     */
    @CallSuper
    public void onPageStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageStart.()V", new Object[]{this});
        }
    }

    /**
     * activity onResume 怎么写这里就怎么写
     */
    @CallSuper
    public void onPageResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageResume.()V", new Object[]{this});
        }
    }

    /**
     * activity onPause 怎么写这里就怎么写
     */
    @CallSuper
    public void onPagePause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPagePause.()V", new Object[]{this});
        }
    }

    /**
     * activity onStop 怎么写这里就怎么写
     */
    @CallSuper
    public void onPageStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageStop.()V", new Object[]{this});
        }
    }

    /**
     * activity onDestroy 怎么写这里就怎么写
     */
    @CallSuper
    public void onPageDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageDestroy.()V", new Object[]{this});
            return;
        }
        // Set before unregistering and clearing the handler, so anything checking isDestroyed
        // during teardown already sees true.
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message on this handler, so posted work
        // cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }
    
    public boolean isDestroyed() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isDestroyed.()Z", new Object[]{this})).booleanValue() : isDestroyed;
    }

    /**
     * Final, so subclasses cannot override it. EventBus delivers each ConvInfoChangeEvent here on
     * the main thread while the component is registered.
     */
    public final void onEventMainThread(ConvInfoChangeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/consult/event/ConvInfoChangeEvent;)V", new Object[]{this, event});
        }
    }

    public final void setConversationInfo(ConsultDetailListOutData vo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setConversationInfo.(Lcom/taobao/selvodor/business/out/ConsultDetailListOutData;)V", new Object[]{this, vo});
        } else if (vo != null && mCid != null && mCid.equals(vo.visitId)) {
            this.mInfoVO = vo;
            if (getContext() instanceof Activity) {
                Bundle intent = ((Activity) getContext()).getIntent().getExtras();
                if (intent != null) {
                    // putAll overwrites keys already in mArgs, so intent extras win over the
                    // values passed to the constructor.
                    mArgs.putAll(intent);
                }
            }
            onConversationInfoChange();
        }
    }

    public ConsultDetailListOutData getConversationInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ConsultDetailListOutData) ipChange.ipc$dispatch("getConversationInfo.()Lcom/taobao/selvodor/business/out/ConsultDetailListOutData;", new Object[]{this}) : mInfoVO;
    }
}
