/*
 * Tab for a category strip that shows a category's name and, when the category has a badge cover
 * URL, an image beside it. bindCategory stores the category and fills the views; until it runs,
 * the id and image getters return null. applySelectedStyle switches the title between green bold
 * and grey regular. The left, right and width getters report the title's bounds, falling back to
 * the whole tab's, so callers can place or size an indicator.
 */
package com.briretec.live.consult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.client.live.res.R;
import com.briretec.live.consult.bean.LiveCategoryInfo;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class AhLiveSquareTabView extends FrameLayout {

    private TextView titleText;
    private JKUrlImageView imageView;
    private LiveCategoryInfo.LiveCategory category;
    private final int selectedColor = Color.parseColor("#00b386");
    private final int normalColor = Color.parseColor("#666666");

    public AhLiveSquareTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AhLiveSquareTabView(Context context) {
        this(context, null);
    }

    public AhLiveSquareTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ah_live_square_tab_view, this);
        titleText = findViewById(R.id.text1);
        imageView = findViewById(R.id.icon);
        // Sets wrap-content params on itself, so the tab sizes to its content when a parent adds
        // it without explicit params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public JKUrlImageView getImageView() {
        return this.imageView;
    }

    public AhLiveSquareTabView bindCategory(LiveCategoryInfo.LiveCategory liveCategory) {
        category = liveCategory;
        titleText.setText(liveCategory.categoryName);
        // A null or empty badge URL hides the image completely, so it takes no space.
        if (TextUtils.isEmpty(liveCategory.badgeCover)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageUrl(liveCategory.badgeCover);
            imageView.setVisibility(VISIBLE);
        }
        return this;
    }

    public Integer getCategoryId() {
        if (category == null) {
            return null;
        }
        return category.categoryId;
    }

    public String getImageUrl() {
        if (category == null) {
            return null;
        }
        return category.badgeCover;
    }

    public void applySelectedStyle(boolean selected) {
        if (selected) {
            titleText.setTextColor(selectedColor);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleText.setTextColor(normalColor);
            titleText.setTypeface(Typeface.DEFAULT);
        }
    }

    public int getContentWidth() {
        // With a title, the width is that of the title view alone. With empty text, it is the
        // tab's own width, from its left and right in its parent.
        boolean keepMarginWidth = !TextUtils.isEmpty(titleText.getText());
        int left = keepMarginWidth ? titleText.getLeft() : getLeft();
        int right = keepMarginWidth ? titleText.getRight() : getRight();
        return right - left;
    }

    public int getTextLeft() {
        int left = titleText.getLeft();
        // A left of 0, as before layout, falls back to the tab's own left within its parent.
        if (left == 0) {
            left = getLeft();
        }
        return left;
    }

    public int getTextRight() {
        int right = titleText.getRight();
        // A right of 0 falls back to the tab's right within its parent, in the same way as
        // getTextLeft.
        if (right == 0) {
            right = getRight();
        }
        return right;
    }

    public TextView getTextView() {
        return titleText;
    }
}
