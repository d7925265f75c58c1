/*
 * Base for an overlay view kept next to a container: it stores the container and its context,
 * shows the view in front of its siblings with an optional click listener, and hides it again.
 * Subclasses supply mExcepView and setClickListener. When the static $ipChange hook is set, each
 * method passes its signature and arguments to that hook and skips its own body.
 */
package com.taobao.selvodor.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.view.IExceptionalView;

public abstract class BaseEmptyView implements IExceptionalView {

    public static transient IpChange $ipChange;
    /**
     * Public and never assigned here, so a subclass must set it; while it is null, show and hide
     * do nothing.
     */
    public View mExcepView;
    private Context mContext;
    private ViewGroup mContainer;
    private View.OnClickListener mListener;

    /**
     * A null container leaves mContext null, so getContext then returns null.
     */
    public BaseEmptyView(ViewGroup container) {
        this.mContainer = container;
        if(this.mContainer != null)
            this.mContext = this.mContainer.getContext();
    }

    public void showExceptionalView(View.OnClickListener listener) {
        IpChange ipChange = BaseEmptyView.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("showExceptionalView.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            return;
        }
        if(this.mExcepView != null) {
            // A null listener skips setClickListener, so any listener set by an earlier call stays
            // in place.
            if(listener != null) {
                mListener = listener;
                this.setClickListener(mListener);
            }

            this.mExcepView.setVisibility(View.VISIBLE);
            // Moves the view to the top of its parent's child order so it draws over the
            // container's other children.
            this.mExcepView.bringToFront();
        }
    }

    public void hideExceptionalView() {
        IpChange ipChange = BaseEmptyView.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("hideExceptionalView.()V", new Object[]{this});
            return;
        }
        if(this.mExcepView != null) {
            this.mExcepView.setVisibility(View.GONE);
        }
    }

    public abstract void setClickListener(View.OnClickListener listener);

    public ViewGroup getContainer() {
        IpChange ipChange = BaseEmptyView.$ipChange;
        if(ipChange != null) {
            return (ViewGroup)ipChange.ipc$dispatch("getContainer.()Landroid/view/ViewGroup;", new Object[]{this});
        }
        return mContainer;
    }

    public Context getContext() {
        IpChange ipChange = BaseEmptyView.$ipChange;
        if(ipChange != null) {
            return (Context)ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
        }
        return mContext;
    }

    public void destroy() {
        IpChange ipChange = BaseEmptyView.$ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        }
    }

}
