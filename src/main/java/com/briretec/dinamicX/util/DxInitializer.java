/*
 * Routes init and destroy to one replaceable Initializable. By default, init shows the loading
 * dialog and destroy dismisses it.
 */
package com.briretec.dinamicX.util;

import android.content.Context;

import com.briretec.dinamicX.api.Initializable;
import com.briretec.dinamicX.loading.LoadingDialog;

public class DxInitializer {
    private static Initializable initializer = new DefaultDxInitializer();

    public static class DefaultDxInitializer implements Initializable {
        @Override
        public void initialize(Context context) {
            LoadingDialog.showLoading(context);
        }

        @Override
        public void release() {
            LoadingDialog.dismissLoading();
        }
    }

    public static void setInitializer(Initializable callback) {
        // A null callback is ignored and the previous initializer stays, so init and destroy never
        // reach a null field.
        if (callback != null) {
            initializer = callback;
        }
    }

    public static void init(Context context) {
        // Each init is forwarded as is, so pairing it with destroy is up to the caller.
        initializer.initialize(context);
    }

    public static void destroy() {
        initializer.release();
    }
}
