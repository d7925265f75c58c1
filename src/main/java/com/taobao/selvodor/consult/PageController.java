/*
 * Base for the parts of a consult page. The constructor reads the session id from the arguments
 * and registers the controller with the host and with the default EventBus; onDestroy undoes the
 * bus registration and drops pending handler work. show and hide switch the view from getView
 * between visible and gone. Conversation data is kept only when it belongs to this controller's
 * session.
 */
package com.taobao.selvodor.consult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.CallSuper;

import com.briretec.consult.event.ConvInfoChangeEvent;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;

import de.greenrobot.event.EventBus;

public abstract class PageController<V extends View> {

    protected String tag = this.getClass().getSimpleName();
    /**
     * onDestroy clears all callbacks and messages from it.
     */
    protected Handler handler = new Handler();
    protected ConsultPageHost host;
    /**
     * Read once at construction. Null when the arguments lack "sessionId", in which case
     * setConversationInfo keeps nothing.
     */
    protected String sessionId;
    protected Bundle arguments;

    private boolean destroyed = false;
    private ConsultDetailListOutData conversationInfo;

    /**
     * Subclasses must call onDestroy, or the EventBus keeps its reference to this controller.
     */
    public PageController(ConsultPageHost host, Bundle arguments) {
        this.host = host;
        this.arguments = arguments;
        // Arguments are never null after this, so subclasses can read them without a check.
        if (this.arguments == null) {
            this.arguments = new Bundle();
        }
        this.sessionId = this.arguments.getString("sessionId");
        host.addController(this);
        // Registration happens in the base constructor, before any subclass fields are set.
        EventBus.getDefault().register(this);
    }

    public Context getContext() {
        return host.getContext();
    }

    /**
     * Both show and hide do nothing when getView returns null.
     */
    public void show() {
        V view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        V view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @CallSuper
    public void onDestroy() {
        destroyed = true;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    public final void onEventMainThread(ConvInfoChangeEvent event) {

    }

    /**
     * Example: with sessionId "a" and visitId "a", the data is stored and the activity's extras
     * are merged into arguments, overwriting keys with the same name. A different visitId, or null
     * data, leaves both unchanged.
     */
    public final void setConversationInfo(ConsultDetailListOutData conversationInfo) {
        // 只接受当前会话的数据
        if (conversationInfo != null && sessionId != null
            && sessionId.equals(conversationInfo.visitId)) {
            this.conversationInfo = conversationInfo;
            // 同时把 Activity 的 extras 合并进 arguments
            if (getContext() instanceof Activity) {
                Bundle bundle = ((Activity) getContext()).getIntent().getExtras();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
            }
        }
    }

    /**
     * Null until matching data arrives through setConversationInfo.
     */
    protected ConsultDetailListOutData getConversationInfo() {
        return this.conversationInfo;
    }

    public abstract V getView();

}
