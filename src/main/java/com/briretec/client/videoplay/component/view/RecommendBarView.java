/*
 * A recommendation bar holding a title and two video thumbnails. It inflates its layout and
 * forwards the three click targets to a RecommendBarListener. Each target goes through a throttled
 * listener class that calls back through this object's listener field, so setListener can run
 * before or after binding.
 */
package com.briretec.client.videoplay.component.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.videoplay.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class RecommendBarView {
    private final String tag = "AHRecommendBarView";

    private Activity activity;
    private View rootView;

    private TextView titleText;
    private JKUrlImageView image1;
    private JKUrlImageView image2;

    /**
     * Package-private so the three click listeners can read it; while null, clicks are ignored.
     */
    RecommendBarListener listener;


    public RecommendBarView(Context context) {
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
        initView(context);
    }

    public void setListener(RecommendBarListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.video_recommend_bar_c,null);
        bindViews();
    }

    private void bindViews() {
        titleText = rootView.findViewById(R.id.recommend_tv);
        image1 = rootView.findViewById(R.id.recommend_video_img1);
        image2 = rootView.findViewById(R.id.recommend_video_img2);

        // The title text is the bar's click target for onBarClicked; the click targets for the two
        // videos are separate containers.
        rootView.findViewById(R.id.recommend_tv).setOnClickListener(ClickThrottle.throttle(new RecommendBarClickListener(RecommendBarView.this)));

        rootView.findViewById(R.id.recommend_video1).setOnClickListener(ClickThrottle.throttle(new RecommendVideo1ClickListener(RecommendBarView.this)));

        rootView.findViewById(R.id.recommend_video2).setOnClickListener(ClickThrottle.throttle(new RecommendVideo2ClickListener(RecommendBarView.this)));
    }

    public View getView() {
        return rootView;
    }

    /**
     * An empty URL keeps the previous image in that slot. Both images get a 16 px rounded corner
     * when loaded.
     */
    public void bindImages(int num, String url1, String url2) {
        if(!TextUtils.isEmpty(url1)){
            image1.setImageUrl(url1);
            image1.setRoundCornerViewFeature(16f);
        }
        if(!TextUtils.isEmpty(url2)){
            image2.setImageUrl(url2);
            image2.setRoundCornerViewFeature(16f);
        }
    }

    public interface RecommendBarListener{
        void onBarClicked();
        void onVideo1Clicked();
        void onVideo2Clicked();
    }
}
