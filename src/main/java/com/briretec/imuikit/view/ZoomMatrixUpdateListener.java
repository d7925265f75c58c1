/*
 * Animator listener that changes one entry of ZoomImageView's image matrix on each frame and keeps
 * the other eight as they currently are.
 */
package com.briretec.imuikit.view;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

class ZoomMatrixUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ZoomImageView imageView;
    /**
     * Position in the nine-value matrix array, 0 to 8, such as Matrix.MTRANS_X.
     */
    final int index;
    final float[] values;
    Matrix matrix;

    ZoomMatrixUpdateListener(ZoomImageView imageView, int index) {
        this.imageView = imageView;
        this.index = index;
        values = new float[9];
        matrix = new Matrix();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        matrix.set(imageView.getImageMatrix());
        matrix.getValues(values);
        // The animator must produce Float values, as ValueAnimator.ofFloat does; an Integer would
        // fail this cast.
        values[index] = (float) animation.getAnimatedValue();
        matrix.setValues(values);
        imageView.setImageMatrix(matrix);
    }
}
