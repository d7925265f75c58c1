/*
 * Base for exception views that own a root view placed inside a container, keeping the container
 * and its Context from construction. Subclasses assign the protected view and implement
 * bindClickListener. setClickListener binds the listener and shows the view on top, and clear
 * hides it. Both do nothing while view is null.
 */
package com.briretec.client.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.alijk.view.ClickRegistrable;

public abstract class BaseExceptionView implements ClickRegistrable{

    protected View view;
    private ViewGroup container;
    private Context context;
    private View.OnClickListener clickListener;

    public BaseExceptionView(ViewGroup container) {
        this.container = container;
        if (container != null) {
            context = container.getContext();
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // A null listener leaves any earlier binding in place but still makes the view visible and
        // front-most.
        if (view != null) {
            if (clickListener != null) {
                this.clickListener = clickListener;
                bindClickListener(this.clickListener);
            }
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
    }

    @Override
    public void clear() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Context getContext() {
        return context;
    }

    protected abstract void bindClickListener(View.OnClickListener clickListener);

}
