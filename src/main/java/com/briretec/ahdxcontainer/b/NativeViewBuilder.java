package com.briretec.ahdxcontainer.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;

/**
 * Native View的构建器
 */
public abstract class NativeViewBuilder {

    /**
     * 创建View
     * @param parent 父布局
     * @param renderObject 渲染需要的数据结构
     * @param template 模板信息
     * @return View
     */
    public abstract View createView(@NonNull ViewGroup parent, String renderObject, @Nullable AHDXCTemplateInfo template);

}
