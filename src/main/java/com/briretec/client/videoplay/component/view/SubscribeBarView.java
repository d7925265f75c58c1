/*
 * A subscribe bar for live consultations. It inflates its layout and forwards title and
 * subscribe-button clicks to a SubscribeBarListener. bindSubscribe reads and writes the
 * activity-scoped AHVideoPlayViewModel, so it coordinates with other components of the same
 * activity. It shows the bar only when there is a title and the user is not yet subscribed.
 */
package com.briretec.client.videoplay.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

public class SubscribeBarView {
    private final String tag = "AHSubscribeBarView";
    /**
     * A FragmentActivity is required because the view model lookup is scoped to it; other contexts
     * fail the cast in the constructor.
     */
    private FragmentActivity activity;
    private View rootView;

    private TextView titleText;
    private FrameLayout subscribeLayout;

    SubscribeBarListener listener;

    public SubscribeBarView(Context context) {
        this.activity =(FragmentActivity) context;
        initView(context);
    }

    public void setListener(SubscribeBarListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.live_consult_subscribe_bar_c, null);
        bindViews();
    }

    private void bindViews() {
        titleText = rootView.findViewById(R.id.ah_live_sub_title);
        subscribeLayout = rootView.findViewById(R.id.ah_live_sub_fl);
        rootView.findViewById(R.id.ah_live_sub_title).setOnClickListener(ClickThrottle.throttle(new SubscribeTitleClickListener(SubscribeBarView.this)));
        rootView.findViewById(R.id.ah_live_sub_fl).setOnClickListener(ClickThrottle.throttle(new SubscribeClickListener(SubscribeBarView.this)));

    }

    public View getView() {
        return rootView;
    }

    /**
     * Skips everything when the title is empty or already subscribed, leaving the root's
     * visibility as it was.
     */
    public void bindSubscribe(String title, String appointmentAble) {
        AHVideoPlayViewModel ahVideoPlayViewModel  = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        // subscribed must hold a value, since getValue() is unboxed here.
        if (!TextUtils.isEmpty(title) && !ahVideoPlayViewModel.subscribed.getValue()){
            titleText.setText(title);
            rootView.setVisibility(View.VISIBLE);
            // Tells other observers of the shared view model to show the creator.
            ahVideoPlayViewModel.showCreator.setValue(true);

            // appointmentAble must be non-null; the button is hidden only for exactly "true".
            if (!appointmentAble.equals("true")) {
                subscribeLayout.setVisibility(View.VISIBLE);
            } else {
                subscribeLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Hides only the subscribe button; the title bar itself stays visible.
     */
    public void hide() {
        subscribeLayout.setVisibility(View.GONE);
    }

    public interface SubscribeBarListener{
        void onSubscribeTitleClicked();
        void onSubscribeClicked();
    }
}
