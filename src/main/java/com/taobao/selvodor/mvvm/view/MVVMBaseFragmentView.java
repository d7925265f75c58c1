/*
 * Base fragment that inflates a shared layout once and places the subclass's data-binding layout
 * inside its main container. It creates a view model typed by its second generic argument and
 * wires LiveData observers that call back into this fragment. The root view is cached, so setup
 * and the optional first request happen on the first onCreateView only. Later calls detach the
 * cached view from its old parent and return it again. onResume starts login when the subclass
 * enables login checks and the user is logged out.
 */
package com.taobao.selvodor.mvvm.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.common.R2;
import com.taobao.selvodor.mvvm.contract.MvvmContract;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseViewModel;
import com.taobao.diandian.util.TaoLog2;

import java.lang.reflect.ParameterizedType;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class MVVMBaseFragmentView<T extends ViewDataBinding, V extends MvvmContract.ViewModelContract> extends BaseFragment {
    protected T binding;
    /**
     * Root of the subclass binding; setContentVisible toggles this view.
     */
    private View bindingRoot;

    /**
     * Shared layout built on the first onCreateView; it is never cleared here, so later calls
     * reuse it.
     */
    private View rootView;

    public V viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "onCreateView");
        // First-call order is: layout and binding, then view model, then observers, then the
        // optional request. showNoLogin needs viewModel, so it must follow createViewModel.
        if (rootView == null) {
            rootView = inflater.inflate(R2.layout.selvodor_base_frg_view, null);

            hideNoLogin();

            viewModel = createViewModel();

            showNoLogin();

            if(needsInitialRequest() && viewModel != null) {
                viewModel.requestDataAndShowLoading();
            }
        } else {
            // The cached view may still sit in a previous container; Android views allow one
            // parent, so it is removed before being returned for re-adding.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume when the subclass enables login checks, starting login through
        // presenter whenever UserInfo reports no login.
        if (!shouldCheckLogin()) {
            return;
        }
        if (!UserInfo.getInstance().isLogin()) {
            presenter.startLogin();
        }
    }

    /**
     * Registers the main container with setContainer and inflates the subclass layout detached,
     * adding it to fill the container. It then calls updateLoginState, while viewModel is still
     * null.
     */
    private void hideNoLogin() {
        FrameLayout frameLayout = rootView.findViewById(R2.id.main_container);
        setContainer(frameLayout);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), getLayoutId(), null, false);
        bindingRoot = binding.getRoot();
        frameLayout.addView(bindingRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateLoginState();
    }

    /**
     * Empty hook, run once after the binding is attached and before the view model exists.
     */
    protected void updateLoginState(){
    }

    /**
     * Registers five observers with this fragment as lifecycle owner. Overrides must call super,
     * and viewModel must be non-null here.
     */
    protected void showNoLogin() {
        viewModel.getIsShowContent().observe(this, new FragmentContentVisibilityObserver(this));
        viewModel.getIsShowLoading().observe(this, new FragmentLoadingObserver(this));
        viewModel.getIsShowLoginPage().observe(this, new FragmentLoginPageObserver(this));
        viewModel.getResponseState().observe(this, new FragmentResponseStateObserver(this));
        viewModel.getMainLiveData().observe(this, new FragmentViewObserver(this));
    }


    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    protected boolean requiresLogin() {
        return shouldCheckLogin();
    }

    protected abstract boolean shouldCheckLogin();

    @LayoutRes
    protected abstract int getLayoutId();
    protected abstract boolean needsInitialRequest();

    public V getViewModel() {
        return viewModel;
    }

    public T getBinding() {
        return binding;
    }

    public void setContentVisible(boolean visible){
        if(bindingRoot != null){
            bindingRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Switches the container from the inner main container set in hideNoLogin to the whole shared
     * layout.
     */
    public void attachToContainer(){
        setContainer((ViewGroup) rootView);
    }

    @Override
    public void showProgress() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "showNetErrorView");
        if(TextUtils.isEmpty(getNetErrorMessage())){
            super.showProgress();
        }else{
            super.showNetworkErrorMessage(getNetErrorMessage());
        }
    }

    @Override
    public void hideProgress() {
        // A non-null, non-empty getEmptyMessage is shown as an empty message; otherwise the
        // superclass hides progress.
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "showEmptyView");
        if(TextUtils.isEmpty(getEmptyMessage())){
            super.hideProgress();
        }else{
            super.showEmptyMessage(getEmptyMessage());
        }
    }


    @Override
    public void showData(MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "showErrorView");
        if(TextUtils.isEmpty(getErrorMessage())){
            onShow();
        }else{
            showMessage(getErrorMessage());
        }
        if(shouldShowErrorMessage()){
            showToast(mtopResponse.getRetMsg());
        }
    }

    public void showLoginPage(){
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "showLoginPage");
        // The error state is shown first; login starts only when presenter is set.
        showError();
        if (presenter != null) {
            presenter.startLogin();
        }
    }

    @Override
    public void onDestroy() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
        if(viewModel != null){
            viewModel.onDestroy();
        }
    }

    @Override
    public void onPreLoad() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "onRefreshBtnClick");
        viewModel.requestDataAndShowLoading();
    }

    /**
     * Uses the same reflection as the activity base: index 1 of the direct superclass's type
     * arguments must be a concrete view model class. The fragment's arguments bundle goes to the
     * factory, and the instance is scoped to this fragment.
     */
    protected V createViewModel() {
        MVVMBaseViewModel.Factory factory = new MVVMBaseViewModel.Factory(this.getActivity().getApplication(), getArguments());
        Class viewModelClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        return (V) ViewModelProviders.of(this, factory).get(viewModelClass);
    }


    /**
     * Null from the message hooks keeps the superclass displays; true here toasts the response's
     * retMsg in showData.
     */
    protected boolean shouldShowErrorMessage(){
        return true;
    }

    protected String getErrorMessage(){
        return null;
    }

    protected String getEmptyMessage(){
        return null;
    }

    protected String getNetErrorMessage(){
        return null;
    }
}
