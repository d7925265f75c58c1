/*
 * Fades the topic view. When visible is true, alpha goes from 0 to 1; when it is false, alpha goes
 * from 1 to 0.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class TopicFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHActiveTopicView topic;
    final boolean visible;
    TopicFadeUpdateListener(ALHActiveTopicView topic, boolean visible) {
        this.topic = topic;
        this.visible = visible;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction;
        if (visible) {
            fraction = animation.getAnimatedFraction();
        } else {
            fraction = 1f - animation.getAnimatedFraction();
        }
        // For example, at a fraction of 0.3 the alpha is 0.3 when showing and 0.7 when hiding.
        topic.setAlpha(fraction);
    }
};
