/*
 * Base for page actions that run through execute with a Bundle of parameters; subclasses reach the
 * page through the shared host and read launch extras from the activity context.
 */
package com.taobao.selvodor.consult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {

    public final String tag = this.getClass().getSimpleName();
    protected Context context;
    protected ConsultPageHost host;

    public ActionHandler(Context context, ConsultPageHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Returns a new empty Bundle when the context is not an Activity; for an Activity it returns
     * its intent extras, which may be null.
     */
    protected Bundle getIntentExtras() {
        if (context != null && context instanceof Activity) {
            return ((Activity) context).getIntent().getExtras();
        }
        return new Bundle();
    }

    protected void onRequestError() {
        this.host.showError();
    }

    public void onRequestFailed() {
        this.host.showError();
    }

    public abstract boolean execute(Bundle params, ActionHandler.ResultCallback callback);

    public interface ResultCallback {

    }
}
