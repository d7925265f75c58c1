/*
 * A poster card made of a remote poster image and an optional QR code image. Sizes and margins are
 * given in units of a 375-wide design and scaled to the screen width. setPosterUrl hides the card
 * and starts an image load; its PosterBitmapCallback sizes the image and reveals the card.
 * setQrCodeUrl sizes and places the QR image and starts a QrCodeTask. Both callbacks write to the
 * package-private posterImage and qrCodeImage fields.
 */
package com.briretec.share.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.share.core.ImageLoader;
import com.briretec.share.core.QrCodeGenerator;
import com.briretec.share.core.R;
import com.briretec.share.core.ShareManager;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class SharePosterView extends FrameLayout {
    private FrameLayout posterContainer;
    JKUrlImageView posterImage;
    JKUrlImageView qrCodeImage;

    public SharePosterView(@NonNull Context context) {
        this(context, null);
    }

    public SharePosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this FrameLayout. Its inner container keeps the
        // share_poster_view id, which AHShareDialogFragment.capturePoster looks up to draw the
        // poster.
        LayoutInflater.from(context).inflate(R.layout.share_poster_view, this);
        posterContainer = findViewById(R.id.share_poster_view);
        posterImage = findViewById(R.id.share_poster_img);
        qrCodeImage = findViewById(R.id.share_poster_qrcode);

        // 海报宽度固定为设计稿（宽 375）上的 300，按屏幕宽度等比缩放
        LayoutParams params = (LayoutParams) posterImage.getLayoutParams();
        params.width = scaleToScreen(300);
        posterImage.setLayoutParams(params);
    }

    public void setPosterUrl(final String posterUrl) {
        // 先不显示，海报图加载完成之后再显示
        setVisibility(INVISIBLE);
        ImageLoader imageLoader = ShareManager.getInstance().getImageLoader();
        imageLoader.loadImage(posterUrl, new PosterBitmapCallback(this, posterUrl));
    }

    public void setQrCodeUrl(final String qrCodeUrl, final int qrCodeSize, String qrCodeAlign, int leftMargin, int bottomMargin) {
        leftMargin = scaleToScreen(leftMargin);
        bottomMargin = scaleToScreen(bottomMargin);

        // An empty URL hides the QR image and starts no generation.
        if (TextUtils.isEmpty(qrCodeUrl)) {
            qrCodeImage.setVisibility(GONE);
        } else {
            qrCodeImage.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) qrCodeImage.getLayoutParams();
            // A size of 0, which is what a missing qrcodeSize becomes, uses 80 design units. For
            // example, on a 1080 px wide screen the scale is 2.88, so 80 becomes round(230.4) =
            // 230 px.
            params.width = qrCodeSize == 0 ? scaleToScreen(80) : scaleToScreen(qrCodeSize);
            params.height = qrCodeSize == 0 ? scaleToScreen(80) : scaleToScreen(qrCodeSize);
            // A margin is applied only when it is positive after scaling, so 0 or a negative value
            // keeps the layout's own margin.
            if (leftMargin > 0) {
                params.leftMargin = Math.abs(leftMargin);
            }
            if (bottomMargin > 0) {
                params.bottomMargin = Math.abs(bottomMargin);
            }
            qrCodeImage.setLayoutParams(params);

            QrCodeGenerator generator = ShareManager.getInstance().getQrCodeGenerator();
            // Without a registered generator, the QR image stays visible at its set size but never
            // gets a bitmap.
            if (generator != null) {
                QrCodeTask task = new QrCodeTask(this, generator, qrCodeUrl);
                // SERIAL_EXECUTOR runs the QR tasks one at a time in the order they were
                // submitted.
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, qrCodeUrl);
            }
        }
    }

    /**
     * Converts a length from the 375-wide design to pixels of the current screen width; for
     * example, 300 on a 1080 px screen gives round(300 * 2.88) = 864.
     */
    private int scaleToScreen(int size) {
        float scale = DensityUtils.getScreenWidth(getContext()) / 375f;
        return Math.round(size * scale);
    }
}
