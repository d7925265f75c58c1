/*
 * An animation that spins a view one full turn about its vertical axis. On each frame a Camera
 * rotates by interpolatedTime × 360 degrees, and the resulting matrix is shifted so the spin
 * pivots around the point set in initialize.
 */
package com.briretec.client.livebase.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

//围绕Y轴旋转
public class RotateYAnimation extends Animation {
    /**
     * One Camera is reused for every frame; save and restore keep one frame's rotation from adding
     * to the next.
     */
    private Camera camera = new Camera();
    //旋转中心点
    private int halfWidth, halfHeight;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        halfWidth = width / 2;
        halfHeight = halfWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        camera.save();
        Matrix matrix = t.getMatrix();
        camera.setLocation(0, 0, 180f);

        //角度实现
        camera.rotateY(interpolatedTime * 360);
        // The rotation is written straight into the transformation's own matrix.
        camera.getMatrix(matrix);
        //以中心点为轴旋转
        matrix.preTranslate(-halfWidth, -halfHeight);
        // Moving to the origin before the rotation and back after makes it pivot about (halfWidth,
        // halfHeight) instead of the top-left corner; for example, a width of 200 gives a pivot of
        // (100, 100).
        matrix.postTranslate(halfWidth, halfHeight);
        camera.restore();
    }
}
