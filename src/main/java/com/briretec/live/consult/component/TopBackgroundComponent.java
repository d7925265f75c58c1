/*
 * Full-width, 121 dp tall view with the top gradient drawable as its background, used as a scene
 * component. release has nothing to free, and getView returns the view itself.
 */
package com.briretec.live.consult.component;

import android.content.Context;
import android.taobao.windvane.util.DPUtil;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.live.res.R;
import com.briretec.client.scene.AHSceneComponent;

public class TopBackgroundComponent extends View implements AHSceneComponent {
    public TopBackgroundComponent(Context context) {
        super(context);
        setBackgroundResource(R.drawable.ah_live_shape_top_gradient_bg);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtil.dip2px(121)));
    }

    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return this;
    }
}
