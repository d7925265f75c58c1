/*
 * Stores two template descriptors for a card root, the target and the one last rendered, and
 * reports whether they refer to the same template.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class AHDXCardRootView extends FrameLayout {
    private DXTemplateItem targetTemplate;
    private DXTemplateItem renderedTemplate;

    public AHDXCardRootView(@NonNull Context context) {
        super(context);
    }

    public AHDXCardRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AHDXCardRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRenderedTemplate(DXTemplateItem renderedTemplate) {
        this.renderedTemplate = renderedTemplate;
    }

    public DXTemplateItem getRenderedTemplate() {
        return renderedTemplate;
    }

    public void setTargetTemplate(DXTemplateItem targetTemplate) {
        this.targetTemplate = targetTemplate;
    }

    public DXTemplateItem getTargetTemplate() {
        return targetTemplate;
    }

    /**
     * True only when both are non-null, each passes its b() check, and they share name and
     * version; a null rendered name with both checks passing would throw.
     */
    public boolean isUseTargetTemplate() {
        if (this.renderedTemplate != null
                && this.renderedTemplate.b()
                && this.targetTemplate != null
                && this.targetTemplate.b()
                && this.renderedTemplate.name.equals(this.targetTemplate.name)
                && this.renderedTemplate.version == this.targetTemplate.version) {
            return true;
        }
        return false;
    }
}
