/*
 * Base for named page actions. Each subclass keeps the context and page container it was built
 * with, and implements execute, which receives a Bundle of arguments and an optional callback for
 * a PagePluginResult. getArgs returns the hosting Activity's intent extras, or an empty Bundle
 * when the context is null or not an Activity.
 */
package com.taobao.selvodor.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.briretec.consult.plugin.PagePluginResult;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class DrBaseAction {

    public static transient IpChange $ipChange;
    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public IDrPageContainer drPageContainer;

    public DrBaseAction(Context context, IDrPageContainer drPageContainer) {
        this.mContext = context;
        this.drPageContainer = drPageContainer;
    }

    /**
     * The callback may be null, as DrBottomFeatureComponent passes it, so implementations must
     * check it before calling onResult.
     */
    public abstract boolean execute(Bundle arg, ActionCallback callback);

    public Bundle getArgs() {
        Bundle intent;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bundle) ipChange.ipc$dispatch("getArgs.()Landroid/os/Bundle;", new Object[]{this});
        }
        if (mContext == null || !(mContext instanceof Activity)) {
            intent = new Bundle();
        } else {
            // getExtras returns null when the intent carries no extras, so this branch can hand
            // callers a null Bundle.
            intent = ((Activity) mContext).getIntent().getExtras();
        }
        return intent;
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
        } else {
            drPageContainer.dismissLoading();
        }
    }

    public void dismissLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissLoading.()V", new Object[]{this});
        } else {
            drPageContainer.dismissLoading();
        }
    }

    public interface ActionCallback {
        void onResult(PagePluginResult resultData);
    }
}
