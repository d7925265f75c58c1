/*
 * Single-method callback that receives a FeatureItemVO through beforeClick.
 */
package com.briretec.imuikit.callback;

import com.briretec.imuikit.model.FeatureItemVO;

public interface FeatureBeforeClickListener {
    void beforeClick(FeatureItemVO vo);
}
