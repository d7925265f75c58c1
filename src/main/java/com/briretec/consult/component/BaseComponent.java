/*
 * Base for chat-page components that each wrap one content view, binding them to a ComponentHost
 * and to EventBus. The constructor reads sessionId from the argument bundle, attaches the
 * component to its host and registers for events, so a component is live from creation until
 * onDestroy unregisters it and drops pending handler work. Conversation updates arrive as
 * ConvInfoChangeEvent on the main thread, are kept only for this component's session, merge the
 * activity's intent extras into the arguments and then call the onSessionInfoUpdated hook that
 * subclasses override.
 */
package com.briretec.consult.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.CallSuper;

import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.ConvInfoChangeEvent;
import com.briretec.imuikit.component.InputComponentApi;
import com.briretec.imuikit.model.ConversationInfo;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

public abstract class BaseComponent<V extends View> implements InputComponentApi {

    protected ComponentHost host;
    protected String sessionId;
    /**
     * new Handler() binds to the constructing thread's Looper, so components must be created on a
     * thread that has one; onDestroy removes everything posted to it.
     */
    protected Handler handler;

    /**
     * Computed at runtime, so each subclass logs under its own class name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Bundle arguments;
    /**
     * Set by onDestroy so events delivered afterwards are ignored.
     */
    private boolean destroyed = false;

    /**
     * A null bundle is replaced by an empty one, so arguments is never null. attachComponent and
     * EventBus registration receive this before any subclass constructor body runs, so subclass
     * fields are still unset at that moment.
     */
    public BaseComponent(ComponentHost host, Bundle args) {
        handler = new Handler();

        this.host = host;
        this.arguments = args;
        if (this.arguments == null) {
            this.arguments = new Bundle();
        }
        this.sessionId = this.arguments.getString("sessionId");
        host.attachComponent(this);
        EventBus.getDefault().register(this);
    }

    public Context getContext() {
        return host.getContext();
    }

    @Override
    public void show() {
        V contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        V contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    @CallSuper
    @Override
    public void onPause() {

    }

    @CallSuper
    @Override
    public void onResume() {

    }

    @CallSuper
    @Override
    public void onStop() {
    }

    @Override
    public View getView() {
        return getContentView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        destroyed = true;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @CallSuper
    @Override
    public void onDetach() {

    }

    /**
     * Subclasses supply the view that show, hide and getView act on; a null view makes show and
     * hide do nothing.
     */
    public abstract V getContentView();

    /**
     * Final so subclasses cannot bypass the session filter; an exception from
     * updateConversationInfo or the subclass hook, including a null event, is logged instead of
     * leaving this handler.
     */
    public final void onEventMainThread(ConvInfoChangeEvent event) {
        LogFacade.info(TAG, "ConvInfoChangeEvent changed");
        if (!destroyed) {
            try {
                updateConversationInfo(event.data);
            } catch (Exception e) {
                LogFacade.error(TAG, "onEventMainThread ConvInfoChangeEvent Exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    /**
     * Set only by updateConversationInfo for a matching session; subclasses read it through
     * getConversationInfo.
     */
    private ConversationInfoVO conversationInfo;

    public void onSessionInfoUpdated() {

    }


    /**
     * Accepts data only when originData.sessionId equals this component's sessionId, e.g.
     * sessionId "a" ignores updates for "b", and a component created without a sessionId argument
     * ignores every update. Intent extras are copied into arguments on each accepted update,
     * overwriting keys of the same name, before the hook runs so the hook sees them.
     */
    public final void updateConversationInfo(ConversationInfoVO data) {
        if (data != null && data.originData != null && sessionId != null && sessionId.equals(data.originData.sessionId)) {
            this.conversationInfo = data;

            if (getContext() instanceof Activity) {
                Intent intent = ((Activity) getContext()).getIntent();
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    arguments.putAll(extras);
                }
            }
            onSessionInfoUpdated();
        }
    }

    protected ConversationInfoVO getConversationInfo() {
        return conversationInfo;
    }

}
