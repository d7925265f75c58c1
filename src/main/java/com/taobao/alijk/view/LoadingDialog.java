/*
 * A dialog with a title and an animated image, using an animation loaded from resources. initView
 * inflates the view, loads the animation, starts it and passes the view to the base dialog. show
 * starts the animation again each time, so the image animates whenever the dialog opens.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.common.CommonResources;

public class LoadingDialog extends BaseDialog {
    private TextView titleView;
    private ImageView imageView;
    private Animation animation;

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(CommonResources.LayoutRes2.selvodor_common_bottom_loading_dialog, null);
        titleView = (TextView) view.findViewById(CommonResources.IdRes2.selvodor_common_title);
        imageView = (ImageView) view.findViewById(CommonResources.IdRes2.selvodor_common_image);
        animation = AnimationUtils.loadAnimation(context, CommonResources.AnimRes.selvodor_common_bottom_loading_anim);
        // A linear interpolator runs the animation at constant speed.
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);

        setDialogView(view);
    }

    @Override
    public void show() {
        super.show();
        // Started again after super.show so the animation runs on every showing, not only the
        // first.
        imageView.startAnimation(animation);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
