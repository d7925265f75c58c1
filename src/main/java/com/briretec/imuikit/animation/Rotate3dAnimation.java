/*
 * Spins a view one full turn about a vertical axis through its own center. initialize fixes the
 * pivot from the view size and sets the timing. applyTransformation then, on each frame, turns the
 * shared Camera and shifts the matrix so the turn happens around that pivot; at interpolatedTime
 * 0.5 the view sits at 180 degrees.
 */
package com.briretec.imuikit.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 绕 view 中心沿 Y 轴旋转一整圈的 3D 动画。
 */
public class Rotate3dAnimation extends Animation {
    Camera camera = new Camera();
    int centerX;
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // Duration and interpolator are set here, so any duration or interpolator given before the
        // animation starts is replaced by 800 ms with deceleration.
        setDuration(800);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's rotation from piling onto the previous frame's in the
        // camera that every frame shares.
        camera.save();

        // 从动画开始到结束，角度从0变化为360。
        camera.rotateY(360 * interpolatedTime);

        camera.getMatrix(matrix);

        // 在应用3D旋转前，将matrix中心前移到view中心。
        matrix.preTranslate(-centerX, -centerY);

        // 在应用3D旋转后，将matrix恢复之前的前移。
        matrix.postTranslate(centerX, centerY);

        camera.restore();
    }

}
