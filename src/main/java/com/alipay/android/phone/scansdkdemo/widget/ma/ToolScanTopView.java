package com.alipay.android.phone.scansdkdemo.widget.ma;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.briretec.manager.R;
import com.briretec.scan.util.BitmapLoader;
import com.briretec.scan.util.ScanExecutor;

import java.io.IOException;

/**
 * The layer over the camera preview on the capture page: draws the finder frame that bounds the
 * scan region, offers the torch when the picture is dark and the album picker, and tells the page
 * through its TopViewCallback.
 */
public class ToolScanTopView extends FrameLayout {

    /**
     * What the top view asks of the capture page.
     */
    public interface TopViewCallback {
        /** Toggles the torch; returns whether it is on afterwards. */
        boolean turnTorch();

        void selectPic();

        void onAlbumResult(MaScanResult maScanResult);

        void setOnAlbumRecognized(boolean onAlbumRecognized);

        void startPreview();

        void stopPreview(boolean releaseWhole);

        void clearSurface();

        void scanSuccess();

        void turnEnvDetection(boolean open);
    }

    /** Frames darker than this average gray offer the torch. */
    private static final int DARK_GRAY = 60;
    /** The finder is a centred square of this share of the shorter side. */
    private static final float FINDER_RATIO = 0.7f;

    private TopViewCallback topViewCallback;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect finderRect = new Rect();
    /** The finder rect in preview-frame coordinates, as getScanRect last gave it. */
    private final Rect frameRect = new Rect();
    private final TextView torchView;
    private boolean torchOn;
    private float maProportion;

    public ToolScanTopView(Context context) {
        this(context, null);
    }

    public ToolScanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);

        torchView = new TextView(context);
        torchView.setTextColor(Color.WHITE);
        torchView.setText(R.string.scan_open_torch);
        torchView.setVisibility(View.GONE);
        torchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topViewCallback != null) {
                    torchOn = topViewCallback.turnTorch();
                    torchView.setText(torchOn ? R.string.scan_close_torch : R.string.scan_open_torch);
                }
            }
        });
        addView(torchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        TextView albumView = new TextView(context);
        albumView.setTextColor(Color.WHITE);
        albumView.setText(R.string.scan_album);
        albumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topViewCallback != null) {
                    topViewCallback.selectPic();
                }
            }
        });
        addView(albumView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP));
    }

    public void setTopViewCallback(TopViewCallback callback) {
        this.topViewCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = (int) (Math.min(w, h) * FINDER_RATIO);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        finderRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(finderRect, framePaint);
    }

    public void onStartScan() {
        invalidate();
    }

    /**
     * The share of the frame the code covers, as the engine last measured it.
     */
    public void onGetMaProportion(float proportion) {
        maProportion = proportion;
    }

    /**
     * Engine callbacks come off the main thread, so the torch offer is posted.
     */
    public void onGetAvgGray(final int gray) {
        post(new Runnable() {
            @Override
            public void run() {
                torchView.setVisibility(gray < DARK_GRAY || torchOn ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The finder rect in preview-frame coordinates. The back camera delivers landscape frames, so
     * the portrait view is turned a quarter: view y maps to frame x and view x to frame y. Without
     * a camera the view rect is returned.
     */
    public Rect getScanRect(Camera camera, int previewWidth, int previewHeight) {
        if (camera == null || previewWidth <= 0 || previewHeight <= 0) {
            frameRect.set(finderRect);
            return new Rect(frameRect);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        float xScale = (float) size.width / previewHeight;
        float yScale = (float) size.height / previewWidth;
        frameRect.set((int) (finderRect.top * xScale), (int) (finderRect.left * yScale),
                (int) (finderRect.bottom * xScale), (int) (finderRect.right * yScale));
        return new Rect(frameRect);
    }

    public float getCropWidth() {
        return finderRect.width();
    }

    /**
     * The finder rect in preview-frame coordinates (as getScanRect last gave it), used as the focus
     * area.
     */
    public Rect getScanRegion() {
        return new Rect(frameRect);
    }

    /**
     * A picture picked from the album is searched for a code on the scan executor; the page gets the
     * first code found, or null.
     */
    public void onPictureSelected(final Uri picture) {
        topViewCallback.setOnAlbumRecognized(true);
        ScanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MultiMaScanResult found = null;
                try {
                    found = new MaPictureEngineServiceImpl().processMultiMa(BitmapLoader.load(getContext(), picture), 1, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final MaScanResult result = found == null ? null : found.maScanResults[0];
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (topViewCallback != null) {
                            topViewCallback.onAlbumResult(result);
                        }
                    }
                });
            }
        });
    }

    public void detachActivity() {
        topViewCallback = null;
    }
}
