package com.briretec.imuikit.adapter;

import android.content.Context;

import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.view.QuickActionHost;

/**
 * 快捷操作item 提供者
 */
public interface ActionItemProvider {

    /**
     * 创建自定义item View
     */
    QuickActionHost createActionView(Context context);

    /**
     * 绑定自定义ViewHolder
     */
    void bindActionView(FeatureItemVO vo, QuickActionAdapter.ActionViewHolder holder);

}
