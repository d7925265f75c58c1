/*
 * Base activity that binds a data-binding layout to a view model resolved from its own generic
 * type arguments. onCreate sets the shared base layout and inflates the subclass layout into its
 * main container. It then creates the view model and registers LiveData observers that route
 * visibility, loading, login, response-state and main-data changes back to this activity. Finally
 * it may trigger the first request. Subclasses supply the layout, title, action bar style and the
 * request-on-start flag. They can also return text from message hooks to replace the default
 * progress, empty and error displays.
 */
package com.taobao.selvodor.mvvm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.common.R2;
import com.taobao.selvodor.mvvm.contract.MvvmContract;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseViewModel;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.diandian.util.TaoLog2;

import java.lang.reflect.ParameterizedType;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class MVVMBaseActivityView<T extends ViewDataBinding, V extends MvvmContract.ViewModelContract> extends DdtBaseActivity {
    /**
     * Assigned during onCreate from getLayoutId, so it is null before that; it is already set when
     * onBindingInflated runs.
     */
    protected T binding;

    /**
     * Assigned in onCreate after the layout is inflated; it stays null while onBindingInflated
     * runs.
     */
    public V viewModel;
    /**
     * Root of the inflated binding; this is the view that setContentVisible shows or hides.
     */
    private View rootView;
    /**
     * Frame inside the shared base layout that hosts rootView and is registered as the exception
     * container.
     */
    private FrameLayout mainContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        showTitleWithStyle(getPageTitle(), getActionBarStyle());
        setContentView(R2.layout.selvodor_base_act_view);
        // Inflation happens before createViewModel, so onBindingInflated overrides cannot use
        // viewModel yet.
        showLoading();

        viewModel = createViewModel();
        getContainer();

        // The first request runs only when the subclass hook returns true; onNewIntent uses the
        // same gate.
        if(getConversationInfo() && viewModel != null) {    //getConversationInfo 子类需要设值
            viewModel.requestDataAndShowLoading();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
        if(viewModel != null && getConversationInfo()) {
            viewModel.requestDataAndShowLoading();
        }
    }

    /**
     * Finds the main container and registers it with setExceptionContainer. It inflates the
     * subclass layout detached (null parent, attachToRoot false), adds it to fill the container,
     * then calls onBindingInflated.
     */
    private void showLoading() {
        mainContainer = findViewById(R2.id.main_container);
        setExceptionContainer(mainContainer);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        rootView = binding.getRoot();
        mainContainer.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onBindingInflated();
    }

    /**
     * Registers five observers with this activity as lifecycle owner, so LiveData removes them on
     * destroy. Overrides must call super to keep them, and viewModel must be non-null here.
     */
    protected void getContainer(){
        viewModel.getIsShowContent().observe(this, new ContentVisibilityObserver(this));
        viewModel.getIsShowLoading().observe(this, new LoadingObserver(this));
        viewModel.getIsShowLoginPage().observe(this, new LoginPageObserver(this));
        viewModel.getResponseState().observe(this, new ResponseStateObserver(this));
        viewModel.getMainLiveData().observe(this, new MainDataObserver(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setOptionsMenuEnabled(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean needsLogin(){
        // Login requirement follows whatever the subclass returns from isActionBarEnabled.
        return isActionBarEnabled();
    }

    public V getViewModel() {
        return viewModel;
    }

    public T getBinding() {
        return binding;
    }

    /**
     * GONE means the hidden content takes no layout space; before inflation the call does nothing.
     */
    public void setContentVisible(boolean visible){
        if(rootView != null){
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract void onMainDataChanged(Object data);

    @Override
    public void showProgress() {
        // Non-empty text from getNetErrorMessage is shown as a network error message in place of
        // the default progress display; null or empty keeps the default.
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "showNetErrorView");
        if(TextUtils.isEmpty(getNetErrorMessage())){
            super.showProgress();
        }else{
            super.showNetworkErrorMessage(getNetErrorMessage());
        }
    }

    @Override
    public void hideProgress() {
        // Same pattern with the text from hideLoading: a non-null, non-empty string is shown as an
        // empty message, otherwise the superclass hides progress.
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "showEmptyView");
        if(TextUtils.isEmpty(hideLoading())){
            super.hideProgress();
        }else{
            super.showEmptyMessage(hideLoading());
        }
    }


    @Override
    public void showData(MtopResponse mtopResponse) {
        // Calls either onShow or showMessage with the subclass error text. Separately, it toasts
        // the response's retMsg unless shouldShowErrorMessage returns false, so mtopResponse must
        // be non-null while the toast is enabled.
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "showErrorView");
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
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "showLoginPage");
        // The error state is shown first; login starts only when the inherited loginHelper is set.
        showError();
        if (loginHelper != null) {
            loginHelper.startLogin();
        }
    }

    @Override
    protected void onDestroy() {
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "onDestroy");
        // The view model's onDestroy runs after the superclass teardown; the null check covers a
        // view model that was never assigned.
        super.onDestroy();
        if(viewModel != null){
            viewModel.onDestroy();
        }
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        TaoLog2.info("[MVVM]|[Activity]|" + this.getClass().getSimpleName(), "onRefreshBtnClicked");
        // Requests again without the getConversationInfo gate used in onCreate; viewModel must
        // already exist.
        viewModel.requestDataAndShowLoading();
    }

    /**
     * Reads index 1 of the direct superclass's type arguments. The concrete activity must
     * therefore extend this class, or a generic subclass passing V through, with concrete types.
     * For example, with extends MVVMBaseActivityView<FooBinding, FooViewModel>, the class is
     * FooViewModel. The factory gets the application and the launching intent's extras, and
     * ViewModelProviders scopes the instance to this activity.
     */
    protected V createViewModel() {
        MVVMBaseViewModel.Factory factory = new MVVMBaseViewModel.Factory(this.getActivity().getApplication(), getIntent().getExtras());
        Class viewModelClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        return (V) ViewModelProviders.of(this, factory).get(viewModelClass);
    }

    protected boolean shouldShowErrorMessage(){
        return true;
    }

    /**
     * These message hooks default to null, which keeps the superclass defaults in showData,
     * showProgress and hideProgress. shouldShowErrorMessage defaults to true, so the response
     * message is toasted.
     */
    protected String getErrorMessage(){
        return null;
    }

    protected String getNetErrorMessage(){
        return null;
    }

    protected String hideLoading(){
        return null;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called once from onCreate after the binding root is added, before viewModel is assigned.
     */
    protected void onBindingInflated(){
    }

    protected abstract boolean isActionBarEnabled();

    protected abstract String getPageTitle();

    /**
     * Decides whether a request runs in onCreate and in onNewIntent.
     */
    protected abstract boolean getConversationInfo();

    protected abstract CustomActionBar.Style getActionBarStyle();

    public Context getActivityContext(){
        return this;
    }

}
