/*
 * Prompt shell subclass that carries an optional FeatureItemVO so the bubble can report which tag
 * it shows; getTagId gives that item's id, or null when no item is set.
 */
package com.briretec.lights.view;

import android.content.Context;

import com.briretec.client.res.R;
import com.briretec.imuikit.model.FeatureItemVO;
import com.taobao.alijk.view.CopyArrowPromptShell;

public class BubbleTagView extends CopyArrowPromptShell {

    private FeatureItemVO featureItem;

    public FeatureItemVO getFeatureItemVO() {
        return featureItem;
    }

    public void setFeatureItemVO(FeatureItemVO featureItem) {
        this.featureItem = featureItem;
    }

    public String getTagId() {
        if (featureItem != null)
            return featureItem.id;
        return null;
    }

    public BubbleTagView(Context context) {
        super(context);
        // Makes the inherited mask layout non-clickable and replaces the bubble's bottom arrow
        // with a downward arrow drawable.
        maskLayout.setClickable(false);
        container.setBottomArrow(getResources().getDrawable(R.drawable.ah_bubble_tag_arrow_down));
    }
}
