/*
 * Single-method callback receiving a FeatureItemVO together with a View.
 */
package com.briretec.imuikit.callback;

import android.view.View;

import com.briretec.imuikit.model.FeatureItemVO;

public interface FeatureExposureListener {
    void exposure(FeatureItemVO featureItemVO, View view);
}
