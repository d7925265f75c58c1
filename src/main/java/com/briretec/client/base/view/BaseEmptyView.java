/*
 * Base for an empty or error-state view shown inside a container: a subclass supplies the view in
 * mExcepView and wires clicks through setClickListener, while showExceptionalView and
 * hideExceptionalView switch its visibility. Each method first checks the static $ipChange hook;
 * when it is set, the call is handed to it with the method signature and arguments, and the local
 * body is skipped.
 */
package com.briretec.client.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.view.IExceptionalView;

public abstract class BaseEmptyView implements IExceptionalView {
    public static transient IpChange $ipChange;
    /**
     * Set by the subclass; while it is null, show and hide do nothing.
     */
    public View mExcepView;
    private ViewGroup mContainer;
    private View.OnClickListener mListener;
    private Context mContext;

    public BaseEmptyView(ViewGroup container) {
        this.mContainer = container;
        if (container != null) {
            // The context stays null when no container is given.
            mContext = container.getContext();
        }
    }

    /**
     * 当需要显示异常空视图时，调用此方法
     *
     * @param listener 按异常视图的点击事件
     */
    @Override
    public void showExceptionalView(View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showExceptionalView.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            return;
        }
        if (mExcepView != null) {
            // A null listener keeps whatever listener was set earlier, and setClickListener is not
            // called.
            if (listener != null) {
                mListener = listener;
                setClickListener(mListener);
            }

            mExcepView.setVisibility(View.VISIBLE);
            // Raises the view above its siblings so it covers the container's other content.
            mExcepView.bringToFront();
        }
    }

    /**
     * 隐藏空视图
     */
    @Override
    public void hideExceptionalView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideExceptionalView.()V", new Object[]{this});
            return;
        }
        if (mExcepView != null) {
            mExcepView.setVisibility(View.GONE);
        }
    }

    /**
     * 为BaseEmptyView实现类提供反向访问容器视图的途径
     *
     * @return
     */
    public ViewGroup getContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewGroup) ipChange.ipc$dispatch("getContainer.()Landroid/view/ViewGroup;", new Object[]{this});
        }
        return mContainer;
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
        }
        return mContext;
    }

    @Override
    public void destroy() {
        // There is no local work here; only the hook, when it is set, receives the call.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        }
    }

    /**
     * 为子类提供设置回调的途径，当外部调用{@link #showExceptionalView(View.OnClickListener)}时回调
     *
     * @param listener 点击回调
     */
    public abstract void setClickListener(View.OnClickListener listener);
}
