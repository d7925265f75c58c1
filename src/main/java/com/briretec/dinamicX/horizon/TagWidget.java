/*
 * Defines a template widget node that shows a tag image in front of a text view's text. The
 * attributes tagImageUrl, tagHeight and tagMargin are read in b and copied between nodes by the
 * two-argument a. They are applied when the view is bound, where TagImageText.setText either shows
 * the image at once or shows it after it loads. Factory and the one-argument a each produce a
 * fresh TagWidget.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.dinamicX.view.TagImageText;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.bh;
import com.taobao.android.dinamicx.widget.br;

/**
 * 标签文本widget：文字前显示一张标签图片（属性 tagImageUrl、tagHeight、tagMargin）
 */
public class TagWidget extends bh {

    private String tagImageUrl;
    private int tagHeight;
    private int tagMargin;

    @Override
    public DXWidgetNode a(Object o) {
        return new TagWidget();
    }

    @Override
    public void a(DXWidgetNode baseWidget, boolean recursive) {
        // A source node of any other type is ignored entirely, including the superclass copy, so
        // this node keeps all its current values.
        if (baseWidget instanceof TagWidget) {
            super.a(baseWidget, recursive);
            TagWidget other = (TagWidget) baseWidget;
            this.tagImageUrl = other.tagImageUrl;
            this.tagHeight = other.tagHeight;
            this.tagMargin = other.tagMargin;
        }
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        // Tag rendering needs a TextView; any other view keeps only what the superclass bound.
        if (!(view instanceof TextView)) {
            return;
        }
        // 图片到达后需要重新测量文字宽度
        TagImageText.setText((TextView) view, tagImageUrl, String.valueOf(f()), tagHeight, tagMargin, this::aa);
    }

    @Override
    protected boolean b(String name, Object value) {
        switch (name) {
            case "tagImageUrl":
                // A null value stays null, so TagImageText falls back to plain text.
                tagImageUrl = value == null ? null : String.valueOf(value);
                return true;
            case "tagHeight":
                tagHeight = px(value);
                return true;
            case "tagMargin":
                tagMargin = px(value);
                return true;
            default:
                return super.b(name, value);
        }
    }

    public static class Factory implements br {
        @Override
        public DXWidgetNode a(Object o) {
            return new TagWidget();
        }
    }
}
