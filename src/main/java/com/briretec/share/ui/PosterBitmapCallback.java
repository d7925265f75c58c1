/*
 * Receives the result of the poster image load started by SharePosterView.setPosterUrl. A loaded
 * bitmap sets the image height from the bitmap's aspect ratio, loads the image by URL and makes
 * the hidden poster view visible. A null bitmap or a failure shows a toast, sets ShareModeHolder
 * back to "normal" and logs the URL.
 */
package com.briretec.share.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.share.core.ImageLoader;
import com.briretec.share.core.ShareManager;
import com.briretec.share.core.ShareModeHolder;
import com.briretec.share.core.util.ShareLog;

class PosterBitmapCallback implements ImageLoader.ImageCallback {

    final SharePosterView posterView;
    final String url;

    PosterBitmapCallback(SharePosterView posterView, String url) {
        this.posterView = posterView;
        this.url = url;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            // 根据海报图片的宽高比，设定海报高度
            float heightRatio = bitmap.getHeight() / (float) bitmap.getWidth();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) posterView.posterImage.getLayoutParams();
            // Example: with params.width at 864 px (300 scaled on a 1080 px screen), a 1080 x 1920
            // bitmap gives a ratio of 1.7778 and a height of round(1536.0) = 1536 px.
            int heightPixels = Math.round(params.width * heightRatio);
            params.height = heightPixels;
            posterView.posterImage.setLayoutParams(params);
            posterView.posterImage.setImageUrl(url);
            posterView.posterImage.setSkipAutoSize(true);

            // 显示海报
            posterView.setVisibility(View.VISIBLE);
            ShareManager.getInstance().getTracker().onPosterShown(posterView.posterImage);
        } else {
            MessageUtils.showToast("海报图下载失败，请稍后重试");
            ShareModeHolder.getInstance().setMode("normal");
            ShareLog.logMonitor("POSTER_DOWNLOAD_EMPTY", url);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        MessageUtils.showToast("海报图下载失败，请稍后重试");
        ShareModeHolder.getInstance().setMode("normal");
        ShareLog.logMonitor("POSTER_DOWNLOAD_ERROR", url);
    }
}
