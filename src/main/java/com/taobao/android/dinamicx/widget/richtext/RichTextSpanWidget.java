/*
 * Inline image child of a rich text widget. buildNode turns its image size, image config and click
 * or long-click strings into an ImageNode, optionally starting an image load whose callback fills
 * the bitmap and redraws the root view. Once a node exists, bindEvent attaches span callbacks to
 * the node rather than to a view, so the node must be built before events are bound for that path
 * to apply.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.CardClickListener;
import com.taobao.android.dinamicx.view.richtext.node.ImageNode;
import com.taobao.android.dinamicx.widget.BaseTextWidget;
import com.taobao.android.dinamicx.widget.BaseWidget;
import com.taobao.android.dinamicx.widget.ImageLoader;

public class RichTextSpanWidget extends BaseTextWidget {
    private String clickEvent;
    private String longClickEvent;
    private ImageNode node;

    @Override
    public BaseWidget createWidget(Object o) {
        return new RichTextSpanWidget();
    }

    @Override
    public void copyAttributes(BaseWidget src, boolean isCloseClassValue) {
        if (src == null || !(src instanceof RichTextSpanWidget)) {
            return;
        }

        super.copyAttributes(src, isCloseClassValue);

        // The node reference is shared with the source, so both widgets point at one ImageNode
        // until either calls buildNode again.
        RichTextSpanWidget textSpanWidget = (RichTextSpanWidget) src;
        clickEvent = textSpanWidget.clickEvent;
        longClickEvent = textSpanWidget.longClickEvent;
        node = textSpanWidget.node;
    }

    @Override
    protected View createView(Context context) {
        return super.createView(context);
    }

    @Override
    protected void renderView(Context context, View view) {

    }

    @Override
    protected void bindEvent(Context context, View view, long eventId) {
        // Without a node there is nothing to attach span callbacks to, so every id goes to the
        // base handling.
        if (node == null) {
            super.bindEvent(context, view, eventId);
            return;
        }
        // Text callbacks are attached only when the matching event string is non-empty; otherwise
        // the id matches no later branch and reaches the base handling.
        if (eventId == 9859228430928305L && !TextUtils.isEmpty(clickEvent)) {
            node.setClickEventCallback(new TextCallback(this, eventId));

        } else if (eventId == 5176476879387311985L && !TextUtils.isEmpty(longClickEvent)) {
            node.setLongClickEventCallback(new BoolTextCallback(this, eventId));

        } else if (eventId == 18903999933159L) {
            node.setClickCallback(new ClickCallback(this));

        } else if (eventId == -6544685697300501093L) {
            node.setLongClickCallback(new LongClickCallback(this));

        } else {
            super.bindEvent(context, view, eventId);
        }
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }


    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    protected void setStringAttribute(long attrId, String value) {
        // These ids are the ones RichTextWidget uses for clickText and longClickText; here they
        // become the span's own event strings.
        if (attrId == 35873943762L) {
            clickEvent = value;
        } else if (attrId == 19050239308914L) {
            longClickEvent = value;
        } else {
            super.setStringAttribute(attrId, value);
        }
    }


    public ImageNode buildNode(boolean isLoadImage) {
        // The node is skipped only when both sizes are zero or negative; width 20 with height 0
        // still builds one.
        if (getImageWidth() <= 0 && getImageHeight() <= 0) {
            //invalid params for image, skip
            return null;
        }
        ImageNode.Builder builder = new ImageNode.Builder();
        builder.setWidth(getImageWidth()).setHeight(getImageHeight())
            .setClickEvent(clickEvent).setLongClickEvent(longClickEvent)
            .setImageConfig(getImageConfig());
        ImageNode node = builder.build();
        if (isLoadImage) {
            loadImage(node);
        }
        // The node is stored even when no load is requested, so later bindEvent calls attach to
        // it.
        this.node = node;
        return node;
    }


    public void loadImage(final ImageNode node) {
        final ImageLoader imageLoader = CardClickListener.getImageLoader(getRuntimeContext());
        // Without an image loader or an Android context no load starts, and the node keeps no
        // bitmap.
        if (imageLoader == null) {
            return;
        }

        if (getRuntimeContext() == null || getRuntimeContext().getContext() == null) {
            return;
        }


        imageLoader.loadImage(getRuntimeContext().getContext(), getImageUrl(), new BitmapLoadCallback(this, node));
    }
}
