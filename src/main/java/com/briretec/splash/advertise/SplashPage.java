/*
 * Shows a cached splash ad as an overlay on an activity's content view. onCreate2 loads the saved
 * info, picks an image, checks the limits and time window, and confirms the image is already
 * cached and valid. It then records the show and builds the overlay; every failure path calls
 * finishCallback instead. The countdown, skip and detail listeners and onDestroy all finish
 * through the same OnceFinishCallback. Daily show counts live in one preferences entry read from
 * the manager.
 */
package com.briretec.splash.advertise;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.splash.advertise.widget.SplashAdCountDownButton;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 开屏页广告页面
 */
public class SplashPage {

    private Activity activity;
    private Handler handler = new Handler(Looper.getMainLooper());
    private View splashView;
    private ViewGroup rootView;
    /**
     * Null until showSplash builds the overlay, which is why cancelCountDown and onDestroy check
     * it.
     */
    SplashAdCountDownButton countDownButton;
    OnceFinishCallback finishCallback = new OnceFinishCallback();
    /**
     * Cleared when the overlay is shown and set by the final countdown callback. Once it is true,
     * the detail link ignores taps.
     */
    boolean countDownFinished = false;

    public SplashPage(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null listener keeps the current delegate, which starts as the no-op one.
     */
    public void setFinishListener(SplashFinishListener finishListener) {
        if (finishListener != null) {
            this.finishCallback.delegate = finishListener;
        }
    }

    /**
     * The show is recorded only after every check passes, and this method never downloads, so the
     * image must already be cached. Any exception finishes the splash rather than leaving the host
     * waiting.
     */
    public void onCreate2() {
        try {
            LogFacade.warn("SplashPage", "onCreate()");
            if (this.activity == null) {
                finishCallback.onFinish();
                return;
            }

            SplashAdInfo info = SplashManager.getInstance().loadSplashInfo();
            if (info == null) {
                finishCallback.onFinish();
                return;
            }

            SplashAdInfo.Img img = com.briretec.splash.advertise.core.FileUtils2.selectBestImage(this.activity, info.img);
            if (!shouldShow(info, img)) {
                finishCallback.onFinish();
                return;
            }

            // This must produce the same name downloadResource used, otherwise the cached image is
            // not found.
            String key = com.briretec.splash.advertise.core.FileUtils2.getFileName(img.url);
            if (TextUtils.isEmpty(key)) {
                finishCallback.onFinish();
                return;
            }
            File imageFile = new File(SplashManager.getInstance().getResourcesDir(), key);
            if (!imageFile.exists()) {
                finishCallback.onFinish();
                return;
            }
            // A file that fails the image check is deleted, so a later download can replace it.
            if (!com.briretec.splash.advertise.core.FileUtils2.isImageFile(imageFile.getAbsolutePath())) {
                imageFile.delete();
                finishCallback.onFinish();
                return;
            }
            // The show is counted before display, so an overlay that then fails to build still
            // uses up one of today's shows.
            recordShown(img.url);
            showSplash(info, imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            finishCallback.onFinish();
        }
    }

    /**
     * Inflates the overlay, sets up the detail link, logo and countdown button, and adds the
     * overlay to the activity's content frame. It then starts the countdown from displayTime.
     */
    void showSplash(SplashAdInfo info, File img) {
        LogFacade.warn("SplashPage", "showSplash:" + info);
        if (info == null || img == null) {
            finishCallback.onFinish();
            return;
        }
        // Without the content frame there is nowhere to attach the overlay, so the splash finishes
        // at once.
        rootView = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView == null) {
            finishCallback.onFinish();
            return;
        }
        splashView = LayoutInflater.from(this.activity).inflate(R.layout.ahsplash_layout, null);
        // This local variable hides the field of the same name, so later lookups go through
        // this.splashView.
        ImageView splashView = (ImageView) this.splashView.findViewById(R.id.splash_main_img);
        com.briretec.splash.advertise.core.ImageLoader imageLoader = SplashManager.getInstance().getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(splashView, img, com.briretec.splash.advertise.core.SplashStatus.STATE_IDLE);
        }

        LinearLayout bottomLayout = (LinearLayout) this.splashView.findViewById(R.id.splash_bottom_to_detail_layout);

        if (info.hideLinkContent || TextUtils.isEmpty(info.link)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            LinearLayout linkBtn = (LinearLayout) this.splashView.findViewById(R.id.splash_bottom_to_detail);
            TextView linkText = (TextView) this.splashView.findViewById(R.id.splash_bottom_to_detail_text);
            linkText.setText(info.linkContent);
            linkBtn.setOnClickListener(new InfoDetailClickListener(this, info));
        }

        RelativeLayout logoLayout = (RelativeLayout) this.splashView.findViewById(R.id.splash_bottom_logo);
        // Hiding the logo raises the detail bar's bottom padding from 24 dp to 62 dp.
        if (info.hideLogo) {
            logoLayout.setVisibility(View.GONE);
            bottomLayout.setPadding(0, 0, 0, com.briretec.splash.advertise.core.ScreenUtils.dpToPx(bottomLayout.getContext(), 62));
        } else {
            logoLayout.setVisibility(View.VISIBLE);
            bottomLayout.setPadding(0, 0, 0, com.briretec.splash.advertise.core.ScreenUtils.dpToPx(bottomLayout.getContext(), 24));
            ImageView logoImageView = (ImageView) this.splashView.findViewById(R.id.iv_splash_logo);
            int logoResId = SplashManager.getInstance().getLogoResId();
            // -1 leaves the layout's default logo image in place.
            if (logoResId != -1) {
                logoImageView.setImageResource(logoResId);
            }
        }

        this.countDownButton = (SplashAdCountDownButton) this.splashView.findViewById(R.id.splash_countdown_button);
        // The cast assumes the button's parent is a FrameLayout. The top margin is the status bar
        // height plus 6, and the right margin is 15 dp.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) countDownButton.getLayoutParams();
        params.setMargins(0, com.briretec.splash.advertise.core.ScreenUtils.getStatusBarHeight(this.activity) + 6, com.briretec.splash.advertise.core.ScreenUtils.dpToPx(this.activity, 15), 0);
        countDownButton.setLayoutParams(params);
        // Shows the full duration before the first tick arrives.
        updateCountDownText(countDownButton, info, info.displayTime);
        countDownButton.setCountDownListener(new CountDownCallback(this, info));
        countDownButton.setOnClickListener(new SkipClickListener(this, info));


        this.rootView.addView(this.splashView);
        countDownFinished = false;
        countDownButton.startCountDown(info.displayTime);
        com.briretec.splash.advertise.core.Stats.trackClick("openscreen", buildTrackParams(info));
        AHMonitor.log(new AHMLog("SplashAd", "SplashPage", "show")
                .setInfo("adName:" + info.screenName
                        + "link:" + info.link));
    }

    /**
     * Builds the label from the remaining time, a space, then bottonContent, or a default suffix
     * chosen by canSkip when bottonContent is empty. Negative times show as 0; for example, 3 with
     * bottonContent "Skip" gives "3 Skip".
     */
    final void updateCountDownText(SplashAdCountDownButton button, SplashAdInfo info, long remainedTime) {
        if (button == null || info == null) {
            return;
        }
        if (remainedTime < 0) {
            remainedTime = 0;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(remainedTime);
        if (TextUtils.isEmpty(info.bottonContent)) {
            // 默认
            sb.append(info.canSkip ? " 跳过" : " 秒关闭");
        } else {
            sb.append(" ");
            sb.append(info.bottonContent);
        }
        button.setText(sb.toString());
    }

    /**
     * Returns a new map holding the ad's id and name, or an empty map for null info. The values
     * may be null.
     */
    Map<String, String> buildTrackParams(SplashAdInfo info) {
        Map<String, String> map = new HashMap<>();
        if (info == null) {
            return map;
        }
        map.put("task_id", info.screenId);
        map.put("task_name", info.screenName);
        return map;
    }

    /**
     * Stops only the countdown. Unlike onDestroy, it neither removes the overlay nor calls
     * finishCallback.
     */
    public void cancelCountDown() {
        if (this.countDownButton != null) {
            this.countDownButton.stopCountDown();
        }
    }

    /**
     * Stops the countdown, detaches the overlay and finishes. After an earlier completed finish,
     * the host listener is not called again.
     */
    public void onDestroy() {
        if (this.countDownButton != null) {
            this.countDownButton.stopCountDown();
        }
        removeSplashView();
        finishCallback.onFinish();
    }

    /**
     * The reference is kept after removal, so a repeated call only hides the view again and logs
     * again.
     */
    final void removeSplashView() {
        if (this.splashView == null) {
            return;
        }
        try {
            this.splashView.setVisibility(View.GONE);
            ViewParent parent = this.splashView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.splashView);
            }
            LogFacade.warn("SplashPage", "remove splash view");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AHMonitor.log(new AHMLog("SplashAd", "SplashPage", "remove"));
    }

    /**
     * Refuses the ad when the info or image URL is missing, showTimes or displayTime is not
     * positive, the time is outside the window, or there are no preferences. Otherwise it shows
     * while today's count for this URL is below showTimes. With showTimes 3 and two shows today, 2
     * + 1 <= 3 allows a show; after a third show, 3 + 1 > 3 refuses.
     */
    boolean shouldShow(SplashAdInfo info, SplashAdInfo.Img chosenImg) {
        if (info == null) { // 数据是否正确
            return false;
        }
        if (chosenImg == null || TextUtils.isEmpty(chosenImg.url)) { // 图片是否正确
            return false;
        }
        if (info.showTimes <= 0 || info.displayTime <= 0) { // 展示次数或时间正确
            return false;
        }
        if (!isWithinTimeRange(info)) { // 在展示时间内
            return false;
        }

        SharedPreferences sharedPreferences = SplashManager.getInstance().getSharedPreferences();
        if (sharedPreferences == null) {
            return false;
        }
        int showTime = getShownCount(chosenImg.url);
        return showTime + 1 <= info.showTimes;
    }

    /**
     * Reads the single entry stored as date###url###count. Another day, another URL or a malformed
     * entry counts as 0. A missing preferences store or URL returns Integer.MAX_VALUE, which makes
     * shouldShow refuse.
     */
    int getShownCount(String imgUrl) {
        SharedPreferences sharedPreferences = SplashManager.getInstance().getSharedPreferences();
        if (sharedPreferences == null || TextUtils.isEmpty(imgUrl)) {
            return Integer.MAX_VALUE;
        }
        String lastShown = sharedPreferences.getString("key_displayed_splash", ""); // 某一天 imageId count
        // Formats in the device's default time zone, so the count starts over when the local date
        // changes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = simpleDateFormat.format(new Date());
        if (TextUtils.isEmpty(lastShown)) {
            return 0;
        }

        String[] splits = lastShown.split("###");
        if (splits == null || splits.length != 3 || !splits[0].equals(today) || !splits[1].equals(imgUrl)) { // 根据url确定图片
            return 0;
        } else {
            return parseCount(splits[2], 0);
        }
    }

    /**
     * Rewrites the single entry: the count goes up by one when the stored day and URL both match,
     * and restarts at 1 otherwise. Only one image's daily count is ever kept; for example,
     * today###u###2 for the same URL becomes today###u###3.
     */
    void recordShown(String imgUrl) {
        SharedPreferences sharedPreferences = SplashManager.getInstance().getSharedPreferences();
        if (sharedPreferences == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        String lastShown = sharedPreferences.getString("key_displayed_splash", ""); // 某一天 imageId count
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = simpleDateFormat.format(new Date());

        StringBuilder sb = new StringBuilder();
        sb.append(today).append("###").append(imgUrl).append("###");
        if (TextUtils.isEmpty(lastShown)) {
            sharedPreferences.edit().putString("key_displayed_splash", sb.append(1).toString()).apply();
        } else {
            String[] splits = lastShown.split("###");
            if (splits == null || splits.length != 3 || !splits[0].equals(today) || !splits[1].equals(imgUrl)) {
                sharedPreferences.edit().putString("key_displayed_splash", sb.append(1).toString()).apply();
            } else {
                int count = parseCount(splits[2], 0) + 1;
                sharedPreferences.edit().putString("key_displayed_splash", sb.append(count).toString()).apply();
            }
        }
    }


    /**
     * A parse failure, including a null string, returns defaultValue.
     */
    int parseCount(String count, int defaultValue) {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
        }
        return defaultValue;
    }


    /**
     * An empty bound is open, so with neither bound the ad is always in range. Both ends are
     * inclusive, because an exact match is neither before the start nor after the end. A bound
     * that fails to parse makes the whole check false.
     */
    boolean isWithinTimeRange(SplashAdInfo info) {
        if (TextUtils.isEmpty(info.startTime) && TextUtils.isEmpty(info.endTime)) {
            return true;
        }
        try {
            Date now = new Date();
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            if (!TextUtils.isEmpty(info.startTime)) {
                Date startTime = simpleDateFormat.parse(info.startTime);
                if (now.before(startTime)) {
                    return false;
                }
            }

            if (!TextUtils.isEmpty(info.endTime)) {
                Date endTime = simpleDateFormat.parse(info.endTime);
                if (now.after(endTime)) {
                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes finishes on to the host listener until one call has completed. The finished flag is
     * set only after the delegate returns.
     */
    static class OnceFinishCallback implements SplashFinishListener {

        private boolean finished = false;
        /**
         * Starts as a no-op. A finish reached before setFinishListener is still marked done, so a
         * listener set afterwards is never called.
         */
        public SplashFinishListener delegate = new NoOpFinishCallback(this);

        private OnceFinishCallback() {
        }

        @Override
        public void onFinish() {
            if (!finished) {
                LogFacade.warn("SplashPage", "call finish callback");
                delegate.onFinish();
                finished = true;
            }
        }
    }

}
