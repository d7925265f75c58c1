/*
 * A splash screen for FlutterBaseActivity that shows a plain white FrameLayout before Flutter
 * content appears, then hands over at once with no transition animation.
 */
package com.taobao.alijk.container.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.SplashScreen;

class PlaceholderViewFactory implements SplashScreen {

    final FlutterBaseActivity activity;

    PlaceholderViewFactory(FlutterBaseActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View createSplashView(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.WHITE);
        return frameLayout;
    }

    @Override
    public void transitionToFlutter(@NonNull Runnable onTransitionComplete) {
        // Running the callback immediately completes the handover without any fade.
        onTransitionComplete.run();
    }
}
