/*
 * ViewFilter that selects card root views whose target template is in the given templates list,
 * checked through engine.containsTemplate. It logs each view it accepts and rejects every other
 * view.
 */
package com.briretec.ahdxcontainer;

import android.view.View;

import com.briretec.ahdxcontainer.view.AHDXCardRootView;
import com.briretec.dinamicX.util.DxLogger;

import java.util.List;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

class TemplateChangedFilter implements AHDXContainerEngine.ViewFilter {
    final AHDXContainerEngine engine;
    final List templates;
    TemplateChangedFilter(AHDXContainerEngine engine, List templates) {
        this.engine = engine;
        this.templates = templates;
    }

    @Override
    public boolean accept(View adapterItem) {
        // Views that are not AHDXCardRootView, such as other holders' item views, are never
        // selected.
        if (!(adapterItem instanceof AHDXCardRootView)) {
            return false;
        }

        AHDXCardRootView itemView = (AHDXCardRootView) adapterItem;
        // Views where isUseTargetTemplate is true are rejected before any template lookup, so only
        // views not yet using their target template can match.
        if (itemView.isUseTargetTemplate() == true) {
            return false;
        }

        // The list holds whatever the caller passed; membership is decided by the engine, not by
        // List.contains.
        DXTemplateItem template = itemView.getTargetTemplate();
        if (engine.containsTemplate(templates, template) == true) {
            DxLogger.debug("AHDXContainerEngine", "notifyItemChanged, template name :" + template.toString());
            return true;
        }

        return false;
    }
}
