/*
 * Creates standalone tip bubble views. It inflates the shared tip layout, sets the text, and picks
 * the arrow background that matches the requested tip type.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.live.res.R;
import com.briretec.client.uitils.AHTipViewType;
import com.taobao.selvodor.GlobalConfig;

public class TipViewHelper {

  public static View createTipView(AHTipViewType type, String text) {
    // The view is inflated with no parent, so the root's layout parameters are not applied and the
    // caller decides where it is shown.
    View upTipView = LayoutInflater.from(GlobalConfig.getApplication())
        .inflate(R.layout.ah_normal_tip_util_layout, (ViewGroup) null);
    upTipView.setBackgroundResource(backgroundResourceFor(type));

    TextView content = upTipView.findViewById(R.id.text);
    content.setText(text);

    return upTipView;
  }

  private static int backgroundResourceFor(AHTipViewType type) {
    // Each of the twelve types maps to its own drawable. A type outside these cases leaves 0, and
    // setBackgroundResource(0) removes the background.
    int id = 0;
    switch (type) {
      case RIGHT_DOWN:
        id = R.drawable.ah_base_tip_view_right_down_bg;
        break;
      case RIGHT_UP:
        id = R.drawable.ah_base_tip_view_right_up_bg;
        break;
      case RIGHT_CENTER:
        id = R.drawable.ah_base_tip_view_right_center_bg;
        break;
      case LEFT_DOWN:
        id = R.drawable.ah_base_tip_view_left_down_bg;
        break;
      case LEFT_UP:
        id = R.drawable.ah_base_tip_view_left_up_bg;
        break;
      case LEFT_CENTER:
        id = R.drawable.ah_base_tip_view_left_center_bg;
        break;
      case UP_CENTER:
        id = R.drawable.ah_base_tip_view_up_center_bg;
        break;
      case UP_RIGHT:
        id = R.drawable.ah_base_tip_view_up_right_bg;
        break;
      case UP_LEFT:
        id = R.drawable.ah_base_tip_view_up_left_bg;
        break;
      case DOWN_CENTER:
        id = R.drawable.ah_base_tip_view_down_center_bg;
        break;
      case DOWN_RIGHT:
        id = R.drawable.ah_base_tip_view_down_right_bg;
        break;
      case DOWN_LEFT:
        id = R.drawable.ah_base_tip_view_down_left_bg;
        break;
    }
    return id;
  }
}
