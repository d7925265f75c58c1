/*
 * Computes where a tip goes under a topic block and shows it there; TopicBlockView posts it to the
 * block's view so it runs after layout.
 */
package com.briretec.livestreamer.topic;

import android.content.Context;

import com.briretec.client.uitils.AHTipViewType;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.TipViewHelper;

class ShowTipRunnable implements Runnable {

    final TopicBlockView topicBlock;
    final Context context;
    final String text;

    ShowTipRunnable(TopicBlockView topicBlock, Context context,
                    String text) {
        this.topicBlock = topicBlock;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        topicBlock.rootView.getLocationInWindow(location);
        // The tip's top sits 6dp below the block's bottom edge in window coordinates; a block at
        // y=300 with height 120, at a density where 6dp is 18px, gives 438.
        int yOffset = location[1] + topicBlock.rootView.getHeight() + DensityUtil.dp2px(context, 6);
        TipViewHelper.showTip(null, null, AHTipViewType.UP_LEFT, text, DensityUtil
                .dp2px(context, 10), yOffset);
    }
}
