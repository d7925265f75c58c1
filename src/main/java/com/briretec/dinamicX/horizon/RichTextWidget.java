/*
 * Renders a list of rich-text nodes as one spannable string in a plain TextView. The data comes
 * through an object property, either as a JSONArray that is reparsed into DXAHRichTextNode objects
 * or as a List used as is. Each node becomes a span according to its type (text, image, link or
 * textWithEmoji), and the spans are appended in list order. a(Context, View) also installs a
 * RichTextTouchListener so link spans respond to taps, while a(TextView) only rebuilds the text.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.EmojiTransformer;
import com.briretec.dinamicX.dto.DXAHRichTextNode;
import com.briretec.dinamicX.dto.DXRichTextContentImageParam;
import com.briretec.dinamicX.dto.DXRichTextContentTextParam;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.view.RemoteImageSpan;
import com.taobao.android.dinamicx.widget.bh;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;

import java.util.ArrayList;
import java.util.List;

public class RichTextWidget extends bh {

    /**
     * Either a JSONArray or a List of DXAHRichTextNode; any other value renders through the same
     * path as an empty list.
     */
    private Object richTextData;
    private int flag;


    @Override
    public DXWidgetNode a(Object o) {
        return new RichTextWidget();
    }

    @Override
    public void a(DXWidgetNode baseWidget, boolean recursive) {
        // Null and non-RichTextWidget nodes return before anything is copied, base state included.
        if (!(baseWidget instanceof RichTextWidget)) {
            return;
        }
        super.a(baseWidget, recursive);
        this.richTextData = ((RichTextWidget) baseWidget).richTextData;
        this.flag = ((RichTextWidget) baseWidget).flag;
    }

    @Override
    protected View a(Context context) {
        // A plain TextView is created here; the base class's own view creation is not called.
        return new TextView(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        // Without data, the TextView keeps whatever the base call set and gets no touch listener.
        if (view == null || richTextData == null) {
            return;
        }
        TextView textView = (TextView) view;
        CharSequence spannedText = buildSpannedText(context, textView);
        textView.setText(spannedText);
        // A new listener is set on every bind and replaces the previous one.
        textView.setOnTouchListener(new RichTextTouchListener(this));
    }

    @Override
    protected void a(TextView view) {
        // Rebuilds only the text and leaves the touch listener as it is; null data here leads to
        // buildSpannedText returning f().
        super.a(view);
        CharSequence spannedText = buildSpannedText(view.getContext(), view);
        view.setText(spannedText);
    }

    /**
     * Parse failures and empty or null lists both return f(). Otherwise, nodes that yield null or
     * empty text are skipped. For example, [text "Hi", image with empty content, link "go"]
     * becomes "Higo".
     */
    private CharSequence buildSpannedText(Context context, TextView textView) {
        List<DXAHRichTextNode> richTextList = new ArrayList<>();
        try {
            if (richTextData instanceof JSONArray) {
                // Going through a JSON string turns the array's generic elements into typed nodes.
                richTextList = JSONObject.parseArray(((JSONArray) richTextData).toJSONString(), DXAHRichTextNode.class);
            } else if (richTextData instanceof List) {
                // The list is cast without checking its elements; each element is cast to
                // DXAHRichTextNode only when the loop below reads it, outside this try.
                richTextList = (List<DXAHRichTextNode>) richTextData;
            }
        } catch (Exception e) {
            DxLogger.error("DXAHRichTextViewWidgetNode", "getRichTextString failed: " + e.getMessage());
            return f();
        }
        if (richTextList == null || richTextList.isEmpty()) {
            return f();
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (DXAHRichTextNode node : richTextList) {
            SpannableString spannableString = buildNodeSpan(context, textView, node);
            if (!TextUtils.isEmpty(spannableString)) {
                stringBuilder.append(spannableString);
            }
        }
        return stringBuilder;
    }


    private SpannableString buildNodeSpan(Context context, TextView textView, DXAHRichTextNode node) {
        // Null nodes, empty content and unknown types all return null, so the caller skips them.
        if (node == null || TextUtils.isEmpty(node.content)) {
            return null;
        }
        switch (node.type) {
            case "text":
                SpannableString spannableString = new SpannableString(node.content);
                // A text node without a param is returned as unstyled text.
                if (TextUtils.isEmpty(node.param)) {
                    return spannableString;
                }
                // Every style below spans the whole content; colors go through Color.parseColor,
                // and the font size is converted from dp to px.
                DXRichTextContentTextParam contentTextParam = JSONObject.parseObject(node.param, DXRichTextContentTextParam.class);
                // 背景色
                if (!TextUtils.isEmpty(contentTextParam.backgroundColor)) {
                    int color = Color.parseColor(contentTextParam.backgroundColor);
                    spannableString.setSpan(new BackgroundColorSpan(color), 0, node.content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // 字体颜色
                if (!TextUtils.isEmpty(contentTextParam.textColor)) {
                    int color = Color.parseColor(contentTextParam.textColor);
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, node.content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // 字体大小
                if (contentTextParam.fontSize != 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, contentTextParam.fontSize)), 0, node.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 下划线
                if (contentTextParam.hasUnderline) {
                    spannableString.setSpan(new UnderlineSpan(), 0, node.content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // 加粗
                if (contentTextParam.isBold) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, node.content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return spannableString;
            case "image":
                // An image takes a single placeholder character that carries the RemoteImageSpan.
                SpannableString imgSpan = new SpannableString("*");
                DXRichTextContentImageParam contentImageParam = JSONObject.parseObject(node.param, DXRichTextContentImageParam.class);
                // A width or height of zero defaults to 20dp; for example, width 0 and height 30
                // gives a 20x30dp span. Spacing values are converted from dp as given.
                if (contentImageParam.height == 0) {
                    contentImageParam.height = 20;
                }
                if (contentImageParam.width == 0) {
                    contentImageParam.width = 20;
                }
                RemoteImageSpan span = new RemoteImageSpan(
                        context, node.content, textView,
                        ScreenUtils.dpToPx(contentImageParam.width),
                        ScreenUtils.dpToPx(contentImageParam.height),
                        ScreenUtils.dpToPx(contentImageParam.leftSpacing),
                        ScreenUtils.dpToPx(contentImageParam.rightSpacing)
                );
                imgSpan.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return imgSpan;
            case "link":
                SpannableString linkSpan = new SpannableString(node.content);
                DXRichTextContentTextParam linkParam = JSONObject.parseObject(node.param, DXRichTextContentTextParam.class);
                // Without a jumpUrl, the link text gets no span and renders as plain text.
                if (!TextUtils.isEmpty(linkParam.jumpUrl)) {
                    RichTextLinkSpan linkClickableSpan = new RichTextLinkSpan(this, linkParam, context);
                    linkSpan.setSpan(linkClickableSpan, 0, linkSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return linkSpan;
            case "textWithEmoji":
                // Emoji conversion is left to the manager's handler when one is set, with
                // customParam parsed as JSON. Without a handler, the content is shown as plain
                // text and customParam is ignored.
                EmojiTransformer emojiTransformer = AlihDinamicXManager.getInstance().getDxEmojiHandler();
                if (emojiTransformer != null) {
                    return emojiTransformer.getTransformedEmojiText(JSON.parseObject(node.customParam), node.content, textView);
                } else {
                    return new SpannableString(node.content);
                }
            default:
                return null;
        }

    }

    @Override
    protected void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    protected void a(int i, int i1) {
        super.a(i, i1);
    }

    @Override
    protected void a(long l, Object o) {
        // The object property under this id holds the rich-text data; other ids go to the base
        // class.
        if (l == -4073412407593152943L) {
            richTextData = o;
        } else {
            super.a(l, o);
        }
    }

    @Override
    public void a(long l, int i) {
        // The integer property under this id is stored in flag; other ids go to the base class.
        if (l == 6086495633913771275L) {
            this.flag = i;
        } else {
            super.a(l, i);
        }
    }

    /**
     * Returns a new RichTextWidget per call; the argument is unused.
     */
    public static class RichTextWidgetFactory implements br {

        @Override
        public DXWidgetNode a(Object o) {
            return new RichTextWidget();
        }
    }
}
