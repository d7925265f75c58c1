/*
 * Preview screen launched with a screenshot's file path. It decodes the file, retrying every 500
 * ms while decoding fails, and hands the path to the monitor's callback when the share area is
 * tapped. It closes on a touch that reaches the root or about five seconds after setup. onStart
 * and onDestroy toggle the monitor's active flag, which blocks new launches and halts the pending
 * retry and close tasks.
 */
package com.taobao.trip.screenshotsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tao.diagnose.R;

public class ScreenFloatActivity extends Activity {
    private ImageView screenImage;
    String path;
    private Handler handler;
    /**
     * Package-visible so RetryLoadTask can raise retryCount and CloseCheckTask can read startTime.
     */
    int retryCount = 0;
    long startTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ScreenFloatActivity", "###onCreate ScreenFloatActivity");
        // Created on the main thread in onCreate, so it posts the retry and close tasks to the
        // main looper.
        handler = new Handler();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        path = intent.getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        setContentView(R.layout.feedback_layout);
        setupViews();
    }

    public void setupViews() {
        screenImage = (ImageView) findViewById(R.id.screen_shot_iv);
        retryCount = 0;
        loadScreenshot(screenImage, path);

        View shareView = findViewById(R.id.center_container_rl);
        ImageView shareIcon = (ImageView) shareView.findViewById(R.id.share_icon_iv);
        shareIcon.setImageResource(R.drawable.screenshot_feedback);
        TextView shareTv = (TextView) shareView.findViewById(R.id.share_tv);
        shareTv.setText("我要反馈");
        shareView.setOnClickListener(new ShareClickListener(this));

        findViewById(R.id.feedback_rl).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.feedback_rl).setVisibility(View.GONE);

        // Touches consumed by a clickable child, such as the share container, do not reach this
        // root listener.
        findViewById(R.id.root_rl).setOnTouchListener(new DismissTouchListener(this));

        // Must be set before the first close check runs, because the check measures elapsed time
        // from it.
        startTime = SystemClock.elapsedRealtime();
        scheduleCloseCheck();
    }

    final void scheduleCloseCheck() {
        handler.postDelayed(new CloseCheckTask(this), 1000);
    }

    final void loadScreenshot(ImageView iv, final String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else if (retryCount < 5) {
            Log.d("ScreenFloatActivity", "###trySetImageBitmap mRetryCount = " + retryCount);
            handler.postDelayed(new RetryLoadTask(this, iv, path), 500);
        } else {
            iv.setImageResource(R.drawable.dialog_bg_feedback);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        ScreenshotMonitor.getInstance().active = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenshotMonitor.getInstance().active = false;
    }
}
