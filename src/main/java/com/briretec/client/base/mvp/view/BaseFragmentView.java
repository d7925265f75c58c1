/*
 * Fragment version of the activity base: it builds the shared page layout once, keeps it in
 * rootView and returns the same view on later onCreateView calls. On that first build it creates
 * the content view and the presenter, and if showNotLoginView returns true it shows progress and
 * starts the first load. Retry and destroy go through the presenter as in the activity version,
 * reaching it through checkLoginState.
 */
package com.briretec.client.base.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.base.mvp.contract.MvpContract.BaseView;
import com.briretec.client.base.mvp.contract.MvpContract.RefreshView;
import com.briretec.client.resource.R;
import com.taobao.diandian.util.LogFacade;

public abstract class BaseFragmentView<V extends RefreshView> extends AHBaseFragment implements BaseView {
    //内容界面
    private View contentView;
    //请求数据
    private V presenter;
    private LayoutInflater inflater;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogFacade.warn("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onCreateView");
        this.inflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ahbase_page_layout, null);
            initViews();

            presenter = createPresenter();
            // Here showNotLoginView works as the load-on-create switch: false skips both the
            // progress state and the first request.
            if (this.showNotLoginView()) {
                showProgress();
                if (presenter != null) {
                    presenter.onRefresh();
                }
            }

        } else {
            // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，防止重复使用rootView很容易报错
            ViewParent parent = rootView.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.hideNotLoginView()) {
        }
    }

    /**
     * Getter for the presenter; it returns null if createPresenter returned null.
     */
    protected V checkLoginState() {
        return presenter;
    }

    protected abstract boolean showNotLoginView();

    protected abstract boolean hideNotLoginView();

    private void initViews() {
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.main_container);
        // setContainer gives the inherited state views the same frame that holds the content view.
        setContainer(container);
        contentView = createContentView();
        container.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected abstract V createPresenter();

    protected abstract View createContentView();

    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public void showProgress() {
        // Loading is drawn over rootView, which is null before the first onCreateView.
        showLoading(rootView);
    }

    @Override
    protected void onRetry() {
        LogFacade.warn("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
        showProgress();
        checkLoginState().onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onLoadMore();
        }
    }
}
