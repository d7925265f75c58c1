/*
 * Contract for a loading indicator that can also show an error message, optionally with a button
 * whose text and click listener the caller supplies, and that exposes its view through
 * getContentView.
 */
package com.briretec.media.ui.widget;

import android.view.View;

import com.briretec.media.ui.HasContentView;

public interface LoadingController extends HasContentView {

    public void show();

    public void showError(String error);

    public void hide();

    public boolean isLoading();

    public void hideError();

    public void setErrorInfoByBtn(String tip, String error, View.OnClickListener onClickListener);

}
