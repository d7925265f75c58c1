/*
 * Single-method callback that receives the FeatureItemVO passed to onItemClick.
 */
package com.briretec.imuikit.callback;

import com.briretec.imuikit.model.FeatureItemVO;

public interface FeatureItemClickListener {
    void onItemClick(FeatureItemVO vo);
}
