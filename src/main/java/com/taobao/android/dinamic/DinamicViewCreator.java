/*
 * Builds views in two ways: from a view identifier, or as a copy of an existing template view.
 * Both look up a constructor by identifier, have it create the view, apply default properties and
 * bind the fixed property values. Both also store the property object on the view under
 * PROPERTY_KEY. If either the lookup or the creation yields null, a "viewNotFound" error with the
 * identifier is recorded and null is returned. Views that have dynamic or event properties are
 * added to a bind-data list for later binding.
 */
package com.taobao.android.dinamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor;
import com.taobao.android.dinamic.model.DinamicParams;
import com.taobao.android.dinamic.property.DinamicProperty;
import com.taobao.android.dinamic.view.DLoopLinearLayout;
import com.taobao.android.dinamic.view.ViewResult;

import java.util.ArrayList;

public final class DinamicViewCreator {
    /**
     * When non-null, each method hands its signature string and arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient IpChange $ipChange;

    public static View createView(final String viewIdentify, final Context context, final AttributeSet attrs, final DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("createView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;Lcom/taobao/android/dinamic/model/DinamicParams;)Landroid/view/View;", new Object[]{viewIdentify, context, attrs, dinamicParams});
        }
        final DinamicViewAdvancedConstructor viewAdvancedConstructor = Dinamic.getViewConstructor(viewIdentify);
        if (viewAdvancedConstructor == null) {
            dinamicParams.getViewResult().getDinamicError().addErrorCodeWithInfo("viewNotFound", viewIdentify);

            return null;
        }

        View view = viewAdvancedConstructor.initializeViewWithModule(viewIdentify, context, attrs, dinamicParams);
        if (view == null) {
            dinamicParams.getViewResult().getDinamicError().addErrorCodeWithInfo("viewNotFound", viewIdentify);

            return null;
        }

        //获取相关属性
        final DinamicProperty viewProperty = viewAdvancedConstructor.handleAttributeSet(attrs);

        //初始化默认属性
        viewAdvancedConstructor.applyDefaultProperty(view, viewProperty.fixedProperty, dinamicParams);

        // A view with only fixed properties is bound once below and is not kept in the bind-data
        // list.
        if (!viewProperty.dinamicProperty.isEmpty() || !viewProperty.eventProperty.isEmpty()) {
            dinamicParams.getViewResult().getBindDataList().add(view);
        }

        // Storing the identifier in the property lets cloneView find the same constructor from the
        // template view alone.
        viewProperty.viewIdentify = viewIdentify;
        view.setTag(DinamicTagKey.PROPERTY_KEY, viewProperty);

        // bind model
        //noinspection Convert2Diamond
        final ArrayList<String> changeKeys = new ArrayList<String>(20);
        // Every fixed key is passed as changed, so this first bind applies all fixed values.
        changeKeys.addAll(viewProperty.fixedProperty.keySet());
        viewAdvancedConstructor.bindDataImpl(view, viewProperty.fixedProperty, changeKeys, dinamicParams);

        return view;
    }

    public static View cloneView(final Context context, final View templateView, final ViewResult viewResult, final DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("cloneView.(Landroid/content/Context;Landroid/view/View;Lcom/taobao/android/dinamic/view/ViewResult;Lcom/taobao/android/dinamic/model/DinamicParams;)Landroid/view/View;", new Object[]{context, templateView, viewResult, dinamicParams});
        }
        // The template's property object itself is reused rather than parsed again, which is why
        // the attribute set passed below is null.
        final DinamicProperty viewProperty = DinamicViewUtils.getViewProperty(templateView);

        final DinamicViewAdvancedConstructor viewAdvancedConstructor = Dinamic.getViewConstructor(viewProperty.viewIdentify);
        if (viewAdvancedConstructor == null) {

            dinamicParams.getViewResult().getDinamicError().addErrorCodeWithInfo("viewNotFound", viewProperty.viewIdentify);

            return null;
        }

        View view = viewAdvancedConstructor
                .initializeViewWithModule(viewProperty.viewIdentify, context, null, dinamicParams);
        if (view == null) {

            dinamicParams.getViewResult().getDinamicError().addErrorCodeWithInfo("viewNotFound", viewProperty.viewIdentify);

            return null;
        }

        // For loop layouts, the template's own template views are cloned into the new view.
        if (view instanceof DLoopLinearLayout && templateView instanceof DLoopLinearLayout) {
            ((DLoopLinearLayout) view)
                    .setTemplateViews(((DLoopLinearLayout) templateView).cloneTemplateViews());
        }

        // Unlike createView, no fixed properties are passed here; they reach the view through
        // bindDataImpl below.
        viewAdvancedConstructor.applyDefaultProperty(view);

        view.setTag(DinamicTagKey.PROPERTY_KEY, viewProperty);

        if (!viewProperty.dinamicProperty.isEmpty()
                || !viewProperty.eventProperty.isEmpty()) {
            // The view goes into the viewResult argument, while errors above are still recorded on
            // dinamicParams' own view result.
            viewResult.getBindDataList().add(view);
        }

        // bind model
        //noinspection Convert2Diamond
        final ArrayList<String> changeKeys = new ArrayList<String>(20);
        changeKeys.addAll(viewProperty.fixedProperty.keySet());
        viewAdvancedConstructor.bindDataImpl(view, viewProperty.fixedProperty, changeKeys, dinamicParams);

        return view;
    }

}
