/*
 * Hosts a DinamicX root view in a full-width frame, built from a template and filled with JSON
 * data through the engine registered under one fixed scene name. renderTemplate creates that root
 * view, makes it the only child and renders data into it. updateRenderData re-renders the same
 * root view, so it only has an effect after a render that set it. Detaching destroys the scene's
 * engine.
 */
package com.briretec.dialog.dximpl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.briretec.dinamicX.AlihDinamicXManager
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.template.download.DXTemplateItem

/**
 * 把DXRootView作为child添加到这个view上
 */
class AHDialogDxView : FrameLayout {

    private companion object{
        private const val SCENE_NAME = "AHDxDialogActivity"
    }

    private var dxRootView: DXRootView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Width fills the parent and height follows the rendered content.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams = params
    }

    /**
     * 渲染模板，渲染成功返回 true
     */
    fun renderTemplate(templateItem: DXTemplateItem, renderData: JSONObject): Boolean {
        if (!templateItem.b()) {
            return false
        }
        try {
            val item = AlihDinamicXManager.getInstance().fetchTemplate(templateItem)
            if (item != null && item.b()) {
                val dxEngine = AlihDinamicXManager.getInstance().getDxEngine(SCENE_NAME)
                var renderResult = dxEngine.a(context, item)
                // The cast throws if the result holds another type; the catch below then makes the
                // method return false.
                dxRootView = renderResult.a as DXRootView?

                //二次创建，这里会对上次创建失败作一次补偿
                if (dxRootView == null) {
                    renderResult = dxEngine.b(context, item)
                    dxRootView = renderResult.a as DXRootView?
                }
                // A return inside this inline run block leaves renderTemplate itself.
                run {
                    if (dxRootView != null) {
                        removeAllViews()
                        addView(dxRootView)
                        renderResult = dxEngine.a(dxRootView, renderData)
                    }
                    // If both creation attempts gave null, renderResult is still the second
                    // creation result, whose a is null, so this returns false.
                    if (renderResult == null || renderResult.a !is DXRootView) {
                        return false
                    } else {
                        dxEngine.b(renderResult.a as DXRootView)
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 动态刷新数据
     */
    fun updateRenderData(newRenderData: JSONObject) {
        val dxEngine = AlihDinamicXManager.getInstance().getDxEngine(SCENE_NAME)
        // Does nothing until a render has set dxRootView.
        dxRootView?.let { dxEngine.a(it, newRenderData) }
        dxRootView?.let { dxEngine.b(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The next render looks the engine up again by the same scene name.
        AlihDinamicXManager.getInstance().destroyDxEngine(SCENE_NAME)
    }
}
