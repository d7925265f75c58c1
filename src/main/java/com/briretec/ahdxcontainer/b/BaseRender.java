package com.briretec.ahdxcontainer.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;

/**
 * 渲染器基类
 */
public abstract class BaseRender {

    /**
     * 创建View
     * parent--父布局
     * renderObject--渲染需要的数据
     * template--模板信息
     */
    public abstract View createView(@NonNull ViewGroup parent, String renderObject, @Nullable AHDXCTemplateInfo template);

    /**
     * 渲染
     */
    public abstract void renderView(@NonNull AHDXCDataItem data, @NonNull View view, int offset);
}
