/*
 * Shows a dismissible text tip over a screen and removes it later. showTip picks a parent and
 * inflates the tip layout, then sets a background chosen by tip type. It wires the close button to
 * TipCloseListener, posts a TipDismissTask and adds the view at the given margins. Both dismissal
 * paths end in hideTip, which detaches the view from whatever parent holds it.
 */
package com.briretec.client.uitils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.res.ResourceIds;
import com.taobao.selvodor.GlobalConfig;

/**
 * 引导提示浮层工具。
 */
public class TipViewHelper {

    public static View showTip(Activity activity, ViewGroup containerViewGroup, AHTipViewType tipViewType,
                               String showText, int leftMargin, int topMargin) {
        ViewGroup parentViewGroup = containerViewGroup;
        // Without a container, the tip goes on the window decor view of the given activity, or of
        // the top activity from ActivityStack; if there is neither, nothing is shown and null is
        // returned.
        if (parentViewGroup == null){
            if (activity == null) {
                activity = ActivityStack.getInstance().getTopActivity();
            }
            if (activity == null){
                return null;
            }
            parentViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        }
        // Inflated with the application context and no parent, so the layout's own root params are
        // dropped and the MarginLayoutParams below set size and position.
        View tipView = LayoutInflater.from(GlobalConfig.getApplication()).
            inflate(ResourceIds.LayoutIds.ah_base_tip_util_layout, null);
        tipView.setBackgroundResource(getBackgroundRes(tipViewType));
        TextView tipTextView = tipView.findViewById(ResourceIds.ViewIds.text);
        tipTextView.setText(showText);

        ImageView closeImageView = tipView.findViewById(ResourceIds.ViewIds.close);
        closeImageView.setOnClickListener(new TipCloseListener(tipView));
        // The tip removes itself after 10000 ms (10 seconds) unless it is closed earlier.
        tipView.postDelayed(new TipDismissTask(tipView), 10000);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are pixel offsets, applied through the parent's layout.
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        parentViewGroup.addView(tipView, layoutParams);
        // The returned view can be passed to hideTip to remove it before the timer fires.
        return tipView;
    }

    public static void hideTip(View tipView) {
        // Does nothing when the view is already detached, so a close click followed by the timed
        // task does no harm.
        ViewParent viewParent = tipView.getParent();
        if (viewParent != null) {
            ((ViewGroup)viewParent).removeView(tipView);
        }
    }

    private static int getBackgroundRes(AHTipViewType tipViewType) {
        // Stays 0 for a type that is not listed, and a background resource of 0 removes any
        // background.
        int bgRes = 0;
        // Each of the twelve listed types maps to a drawable with a matching name.
        switch (tipViewType) {
            case UP_LEFT:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_up_left_bg;
                break;
            case UP_RIGHT:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_up_right_bg;
                break;
            case UP_CENTER:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_up_center_bg;
                break;
            case LEFT_UP:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_left_up_bg;
                break;
            case LEFT_DOWN:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_left_down_bg;
                break;
            case LEFT_CENTER:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_left_center_bg;
                break;
            case DOWN_LEFT:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_down_left_bg;
                break;
            case DOWN_RIGHT:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_down_right_bg;
                break;
            case DOWN_CENTER:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_down_center_bg;
                break;
            case RIGHT_UP:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_right_up_bg;
                break;
            case RIGHT_DOWN:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_right_down_bg;
                break;
            case RIGHT_CENTER:
                bgRes = ResourceIds.DrawableIds.ah_base_tip_view_right_center_bg;
                break;
        }
        return bgRes;
    }
}
