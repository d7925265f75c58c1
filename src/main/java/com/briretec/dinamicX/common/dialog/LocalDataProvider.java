/*
 * Serves the fragment's prebuilt dxData to the container without any network call. Every request
 * type gets the same object, delivered synchronously through onSuccess.
 */
package com.briretec.dinamicX.common.dialog;

import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.dinamicX.api.mtop.MtopCallback;

class LocalDataProvider implements AHDXCFrameLayout.IDataProvider {
    final AHDXDialogFragment fragment;

    LocalDataProvider(AHDXDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getData(String requestType, MtopCallback callback) {
        callback.onSuccess(fragment.dxData);
    }
}
