package com.taobao.alijk.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;
import com.briretec.client.uitils.DensityUtils;

import java.util.List;

/**
 * Lays out string tags in centred rows. It estimates each tag's width instead of measuring every
 * tag, and caps both the tag count and the row count.
 */
public class MultiTagsView extends RelativeLayout {

    private int maxCount = 10;
    private int maxLines = 10;
    private int horizontalMargin = 6;
    private int verticalMargin = 9;
    private int lineLayoutAlign = RelativeLayout.CENTER_HORIZONTAL;
    private List<String> tags = null;
    /**
     * Shared by every instance and used only below API 17. IDs only need to be unique among
     * siblings for the RIGHT_OF and BELOW rules.
     */
    private static int nextGeneratedId = 1;
    boolean measured = false;
    boolean dataPending = false;
    int measuredWidth;
    int tagBaseWidth;
    int tagTextSize;

    public MultiTagsView(Context context) {
        super(context);
    }

    public MultiTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout is deferred until the view has a measured width. Margin, alignment and max settings
     * only take effect on the next layout.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
        dataPending = true;
        tryLayout();
    }

    private void tryLayout() {
        if (dataPending && measured) {
            dataPending = false;
            layoutTags();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        // A pending setTags call is completed by the first measure after it.
        measured = true;
        tryLayout();
    }

    public void setLineLayoutAlign(int lineLayoutAlign) {
        this.lineLayoutAlign = lineLayoutAlign;
    }

    public void setTagsMargin(int horizontalMargin, int verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    public void setMaxCount(int maxCount, int maxLines) {
        this.maxCount = maxCount;
        this.maxLines = maxLines;
    }

    private void layoutTags() {
        removeAllViews();
        if (tags != null && tags.size() > 0) {
            // Tags beyond maxCount are dropped.
            int size = ((tags.size() < maxCount) ? tags.size() : maxCount);
            int verticalMargin = DensityUtils.dp2px(getContext(), this.verticalMargin);

            RelativeLayout tagRefLine = new RelativeLayout(getContext());
            if (Build.VERSION.SDK_INT >= 17) {
                tagRefLine.setId(View.generateViewId());
            } else {
                tagRefLine.setId(generateId());
            }
            LayoutParams tagsLineParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
            tagsLineParams.addRule(lineLayoutAlign);
            addView(tagRefLine, tagsLineParams);

            // Measure a single-character tag to estimate the width of every tag
            View referenceView = LayoutInflater.from(getContext()).inflate(
                BaseResources.LayoutIds.item_doctor_tag, tagRefLine);
            ((TextView)referenceView.findViewById(BaseResources.ViewIds.doctor_tag_name))
                .setText("国");

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            try {
                referenceView.measure(w, h);
                tagBaseWidth = referenceView.getMeasuredWidth();
                tagTextSize = (int)((TextView)referenceView.findViewById(
                    BaseResources.ViewIds.doctor_tag_name)).getTextSize();
            } catch (Exception e) {
                // If measuring fails, layout stops without adding any tag rows.
                e.printStackTrace();
                return;
            }

            removeView(referenceView);
            int index = 0;
            int lineViewId = -1;
            int lineCount = 0;
            // With 3 tags that all fit, the first pass returns 3 and adds one row. Because 3 <= 3,
            // a second pass runs from index 3, returns 4 and builds an empty row. That row is
            // skipped by continue, and the loop ends.
            do {
                RelativeLayout line_layout = new RelativeLayout(getContext());
                if (Build.VERSION.SDK_INT >= 17) {
                    line_layout.setId(View.generateViewId());
                } else {
                    line_layout.setId(generateId());
                }
                LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
                lineParams.addRule(lineLayoutAlign);
                index = layoutLine(tagRefLine, line_layout, index, size);
                if (line_layout.getChildCount() <= 0) {
                    continue;
                }

                // The first row has no top margin. Each later row sits BELOW the previous one,
                // with the vertical gap between them.
                if (lineViewId == -1) {
                    lineParams.setMargins(0, 0, 0, 0);
                } else {
                    lineParams.addRule(RelativeLayout.BELOW, lineViewId);
                    lineParams.setMargins(0, verticalMargin, 0, 0);
                }
                addView(line_layout, lineParams);
                lineViewId = line_layout.getId();
                lineCount++;
            } while (index <= size && lineCount < maxLines);

            removeView(tagRefLine);
        }
    }

    /**
     * Fills one row starting at tag `start` and returns the index of the first tag not placed. The
     * first tag of a row is always placed, even if it is wider than the view.
     */
    private int layoutLine(ViewGroup tagRefLine, ViewGroup line_layout, int start, int size) {
        int backViewWidth[] = new int[size - start];

        int horizontalMargin = DensityUtils.dp2px(getContext(), this.horizontalMargin);
        int i = start;
        int index = 0;
        int firstViewId = -1;
        int lastViewId = -1;
        for (; i < size; i++) {
            View tag = LayoutInflater.from(getContext()).inflate(
                BaseResources.LayoutIds.item_doctor_tag, null);
            ((TextView)tag.findViewById(BaseResources.ViewIds.doctor_tag_name)).setText(tags.get(i));
            // Each extra character is assumed to be as wide as the text size. For example, base 60
            // px, text size 36 px and 4 characters give 60 + 3 * 36 = 168.
            int w = tagBaseWidth + (tags.get(i).length() - 1) * tagTextSize;

            LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
            if (Build.VERSION.SDK_INT >= 17) {
                tag.setId(View.generateViewId());
            } else {
                tag.setId(generateId());
            }

            if (lastViewId != -1) {
                // This is the row width if the tag is added, counting one margin per earlier tag.
                // With widths 168 and a margin of 18, a third tag needs 168 + 2 * (168 + 18) =
                // 540, so it moves to the next row when the width is 500.
                int totalW = w;
                for (int j = 0; j < index; j++) {
                    totalW += backViewWidth[j] + horizontalMargin;
                }
                if (totalW >= measuredWidth) {
                    break;
                }

                if (index > 0) {
                    tagParams.addRule(RelativeLayout.RIGHT_OF, lastViewId);
                    tagParams.addRule(RelativeLayout.ALIGN_TOP, lastViewId);
                    tagParams.setMargins(horizontalMargin, 0, 0, 0);
                }
            } else {
                firstViewId = tag.getId();
                tagParams.setMargins(0, 0, 0, 0);
            }

            backViewWidth[index++] = w;
            firstViewId = firstViewId == -1 ? tag.getId() : firstViewId;
            line_layout.addView(tag, tagParams);
            lastViewId = tag.getId();
        }

        return start + (index == 0 ? 1 : index);
    }

    private int generateId() {
        return nextGeneratedId++;
    }
}
