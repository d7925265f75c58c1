/*
 * Implements StateDisplay with no behavior: every show method returns without effect and isLoading
 * always reports false, so callers can use it where a display is required but no state views
 * should appear.
 */
package com.briretec.ahdxcontainer.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

/**
 * 方法的空实现。
 */
public class EmptyLoadingController implements StateDisplay {
    /**
     * Fixed at false, since this controller never enters a loading state.
     */
    public boolean isLoading() {
        return false;
    }

    @Override
    public void showEmpty() {
        // NOOP
    }

    @Override
    public void showEmpty(View customView) {
        // NOOP
    }

    public void showEmpty(String tips) {
    }

    public void showEmpty(String tips, String desp) {
    }

    public void showEmpty(int image, String tips) {
    }

    public void showEmpty(int image, String tips, String desp) {
    }

    public void showEmpty(Drawable image, String tips) {
    }

    public void showEmpty(Drawable image, String tips, String desp) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showError(View customView) {
    }

    public void showError(String tips) {
    }

    public void showError(String tips, String desp) {
    }

    public void showError(String elements, boolean isElements) {
    }

    @Override
    public void showLoading() {
    }

    public void showLoading(int image) {
    }

    public void showLoading(Drawable image) {
    }

    public void showLoading(View customView) {
    }

    @Override
    public void showTarget() {
    }
}
