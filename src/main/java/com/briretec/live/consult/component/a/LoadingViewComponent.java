/*
 * Wraps a LiveLoadingView as a LoadingComponent sized for a small card, with a 24 dp loading width
 * and size-12 error and refresh text. setContainer must be called before attachView, which moves
 * the loading view into that container at full size. detachView removes the view from whatever
 * parent currently holds it.
 */
package com.briretec.live.consult.component.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretec.live.component.LoadingComponent;
import com.briretec.live.view.LiveLoadingView;
import com.briretec.player.util.ActivityResolver;

public class LoadingViewComponent extends LoadingComponent {
    private LiveLoadingView loadingView2;
    private ViewGroup container;

    public LoadingViewComponent(Context context, Runnable listener) {
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        super((FragmentActivity) context, new LiveLoadingView(context), listener);
        loadingView2 = (LiveLoadingView) getLoadingView();
        loadingView2.setLoadingWidth(ActivityResolver.dpToPx( 24));
        loadingView2.getTvErrorMsg().setTextSize(12);
        loadingView2.getTvFresh().setTextSize(12);

    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public boolean attachView() {
        View view = getView();
        // Adding only when the view is not already a child keeps attachView repeatable. A view
        // that still has another parent is removed from it first, because Android refuses to add a
        // view that already has a parent.
        if (container.indexOfChild(view) == -1) {
            // 如果已经添加到别的viewgroup了，先移除
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    /**
     * Always returns false, while attachView always returns true, and it is a no-op when the view
     * has no ViewGroup parent.
     */
    public boolean detachView() {
        View view = getView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return false;
    }
}
