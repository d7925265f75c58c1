/*
 * Base Android view model that builds its model, registers itself as the model's data and session
 * listener, and turns the model's callbacks into LiveData. Each outcome hides loading, shows
 * content and posts a RequestResult state: 0 changed, 1 empty, 2 error with response, 3 network
 * error. A session-invalid callback hides loading and raises the login-page flag instead. The
 * nested Factory creates subclasses reflectively through an (Application, Bundle) constructor, so
 * each subclass built by it needs one.
 */
package com.taobao.selvodor.mvvm.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taobao.selvodor.mvvm.RequestResult;
import com.taobao.selvodor.mvvm.contract.MvvmContract.DataListener;
import com.taobao.selvodor.mvvm.contract.MvvmContract.ModelContract;
import com.taobao.selvodor.mvvm.contract.MvvmContract.SessionListener;
import com.taobao.selvodor.mvvm.contract.MvvmContract.ViewModelContract;
import com.taobao.diandian.util.TaoLog2;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class MVVMBaseViewModel<M extends ModelContract> extends AndroidViewModel
        implements DataListener, SessionListener, ViewModelContract {

    /**
     * Created once in the constructor by produceModel.
     */
    protected M mModel;

    protected MutableLiveData<Object> mMainLiveData = new MutableLiveData<>();

    protected MutableLiveData<Boolean> mIsShowContent = new MutableLiveData<>();

    protected MutableLiveData<Boolean> mIsShowLoading = new MutableLiveData<>();

    protected MutableLiveData<Boolean> mIsShowLoginPage = new MutableLiveData<>();

    /**
     * Latest request outcome as a RequestResult state code; the list subclass adds 4 and 5 for
     * load-more failures.
     */
    protected MutableLiveData<RequestResult> mResponseState = new MutableLiveData<>();

    private Bundle mArguments;

    public MVVMBaseViewModel(Application application, Bundle arguments) {
        super(application);
        this.mArguments = arguments;
        // produceModel runs inside this constructor, before subclass field initializers, so
        // overrides must not rely on subclass instance fields.
        mModel = produceModel();
        // Registers this view model so model callbacks land in the notify methods below.
        mModel.setDataListener(this);
        mModel.setSessionListener(this);
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    @Override
    public void notifyDataChanged() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyDataChanged");
        mIsShowLoading.setValue(false);
        mIsShowContent.setValue(true);
        // State 0 marks a successful load.
        mResponseState.setValue(new RequestResult(0));
    }

    @Override
    public void notifyDataEmpty() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyDataEmpty");
        mIsShowLoading.setValue(false);
        mIsShowContent.setValue(true);
        mResponseState.setValue(new RequestResult(1));
    }

    @Override
    public void notifyDataOnError(MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyDataOnError");
        mIsShowLoading.setValue(false);
        mIsShowContent.setValue(true);
        // State 2 keeps the response so observers can inspect the error.
        mResponseState.setValue(new RequestResult(2, mtopResponse));
    }

    @Override
    public void notifyNetError() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifyNetError");
        mIsShowLoading.setValue(false);
        mIsShowContent.setValue(true);
        mResponseState.setValue(new RequestResult(3));
    }

    @Override
    public void onDestroy() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "onDestroy");
        // Forwards teardown to the model.
        mModel.onDestroy();
    }

    @Override
    public void requestData() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "requestData");
        mModel.request();
    }

    @Override
    public void requestDataAndShowLoading() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "requestDataAndShowLoading");
        // The loading flag is set before the request, so a callback the model makes synchronously
        // can still clear it afterwards.
        mIsShowLoading.setValue(true);
        mModel.request();
    }

    @Override
    public void notifySessionInvalid() {
        TaoLog2.info("[MVVM]|[ViewModel]|" + getClass().getSimpleName(), "notifySessionInvalid");
        mIsShowLoading.setValue(false);
        // The content flag and response state are left unchanged here.
        mIsShowLoginPage.setValue(true);
    }

    @Override
    public void setMainLiveData(Object data) {
        mMainLiveData.setValue(data);
    }

    @Override
    public MutableLiveData getMainLiveData() {
        return mMainLiveData;
    }

    @Override
    public MutableLiveData getIsShowContent() {
        return mIsShowContent;
    }

    @Override
    public MutableLiveData getIsShowLoading() {
        return mIsShowLoading;
    }

    @Override
    public MutableLiveData getIsShowLoginPage() {
        return mIsShowLoginPage;
    }

    @Override
    public MutableLiveData getResponseState() {
        return mResponseState;
    }

    public M getModel() {
        return mModel;
    }

    /**
     * Called from the constructor; it must return a non-null model because listeners are set on it
     * straight away.
     */
    protected abstract M produceModel();

    /**
     * Needed because the default NewInstanceFactory only calls no-argument constructors.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final Application application;

        private final Bundle arguments;

        public Factory(@NonNull Application application, Bundle arguments) {
            this.application = application;
            this.arguments = arguments;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                // Looks up a constructor declared on the class itself that takes exactly
                // (Application, Bundle).
                return modelClass.getDeclaredConstructor(Application.class, Bundle.class)
                        .newInstance(application, arguments);
            } catch (Exception e) {
                // Any reflection failure is printed and null is returned to the provider.
                e.printStackTrace();
                return null;
            }
        }
    }
}
