/*
 * Startup sharing setup that builds one SDK config per third-party platform from a platform and
 * its app id, and hands all of them to the share SDK in a single call. It then installs an image
 * loader and a page tracker on the ShareManager singleton. The nested loader turns Glide's target
 * callbacks into the share ImageCallback.
 */
package com.briretec.client.share;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.share.core.ImageLoader;
import com.briretec.share.core.ShareManager;
import com.briretec.share.tracker.SharePageTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.uc.share.sdk.ShareSDK;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

/**
 * Sets up sharing at launch: the share SDK with the app's third-party accounts, and the image
 * loader and the event tracker of the share panel.
 */
public class ShareInitializer {
    /**
     * App ids passed to the SDK, one for each platform configured in init.
     */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    static final String DD_APP_ID = "YOUR_DINGTALK_APP_ID";
    static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    public static void init(Application application) {
        // All four platform configs go to the SDK together with the application, in this one call.
        ShareSDK.getInstance(application,
                config(ThirdpartyPlatform.WECHAT, WECHAT_APP_ID),
                config(ThirdpartyPlatform.QQ, QQ_APP_ID),
                config(ThirdpartyPlatform.DD, DD_APP_ID),
                config(ThirdpartyPlatform.ALIPAY, ALIPAY_APP_ID));
        // The loader keeps the Application rather than an Activity, so its Glide requests follow
        // the app lifecycle instead of a screen's.
        ShareManager.getInstance().setImageLoader(new GlideImageLoader(application));
        ShareManager.getInstance().setTracker(new SharePageTracker());
    }

    private static ThirdpartySDKConfig config(ThirdpartyPlatform platform, String appId) {
        return new ThirdpartySDKConfig.Builder().setThirdpartyPlatform(platform).setAppId(appId).build();
    }

    /**
     * Loads a url as a Bitmap and reports either the bitmap or a failure text through the given
     * callback.
     */
    static class GlideImageLoader implements ImageLoader {
        final Application application;

        GlideImageLoader(Application application) {
            this.application = application;
        }

        @Override
        public void loadImage(String url, ImageCallback callback) {
            // A CustomTarget receives the bitmap without binding it to any view. The result
            // arrives asynchronously.
            Glide.with(application).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    callback.onLoaded(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The caller gets no exception or error object, only a text that ends with the
                    // url.
                    callback.onFailed("load failed: " + url);
                }

                // There is nothing to release here, because the bitmap was only passed on and
                // never kept by this target.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
}
