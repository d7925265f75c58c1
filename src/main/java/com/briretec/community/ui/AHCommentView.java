/*
 * Shows a comment icon and a count label inflated from a layout. The caller-set count is rendered
 * as digits, in units of ten thousand, or, when zero, as a default word or a hidden label. A gray
 * or white icon style can be chosen. Clicks on the inner container go to a
 * CommentViewClickListener built with this view.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AHCommentView extends RelativeLayout {
    /**
     * Package-visible and set through setCommentClickListener.
     */
    CommentClickListener clickListener;
    private LinearLayout commentContainer;
    private Context context;
    private int commentCount;
    private ImageView commentIcon;
    private TextView commentCountText;
    private boolean showDefaultWord = true;

    public AHCommentView(Context context) {
        this(context, null);
    }

    public AHCommentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AHCommentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ah_comment_view, this);
        this.commentContainer = this.findViewById(R.id.commentViewLayout);
        this.commentCountText = this.findViewById(R.id.textView);
        this.commentIcon = this.findViewById(R.id.imageView);
        this.commentContainer.setOnClickListener(new CommentViewClickListener(this));
    }

    // 设置组件显示的评论数量
    public void setCommentCount(int commentNum) {
        this.commentCount = commentNum;
        this.refreshCountText();
    }

    // 是否默认显示“评论”，默认为true（显示），评论数量为零时生效
    public void setIsShowDefaultWord(boolean showDefaultWord) {
        // Only stores the flag; it takes effect on the next setCommentCount, which is what redraws
        // the label.
        this.showDefaultWord = showDefaultWord;
    }

    // 设置图标的文字，默认为“评论”
    private void refreshCountText() {
        // Zero either shows the default word or hides the label, depending on showDefaultWord.
        if (this.commentCount == 0) {
            if (this.showDefaultWord) {
                this.commentCountText.setText("评论");
            } else {
                this.commentCountText.setVisibility(GONE);
            }
        } else {
            if (this.commentCount >= 10000) {
                this.commentCountText.setVisibility(VISIBLE);
                // Counts of ten thousand or more are shown in tens of thousands, truncated to one
                // decimal. For example, 12345 gives 12.345, which is cut to 12 and then divided to
                // 1.2, so the label reads 1.2万. Likewise, 19999 gives 1.9, not 2.0.
                int i = (int)((float)this.commentCount / 10000.0F * 10.0F);
                float x = (float)i / 10.0F;
                this.commentCountText.setText(String.format("%.1f万", new Object[]{x}));
            } else {
                this.commentCountText.setVisibility(VISIBLE);
                this.commentCountText.setText(String.valueOf(this.commentCount));
            }

        }
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.clickListener = listener;
    }

    // 设置评论图标的显示模式
    public void setNormalImageMode(EnumUtil.AHCommunityNormalImageMode normalImageMode) {
        // Only the two named modes change anything; any other value leaves the icon and the text
        // color as they were.
        if (normalImageMode == EnumUtil.AHCommunityNormalImageMode.AHNormalImageGray) {
            this.commentIcon.setImageResource(R.drawable.icon_comment);
            this.commentCountText.setTextColor(Color.parseColor("#666666"));
        } else if (normalImageMode == EnumUtil.AHCommunityNormalImageMode.AHNormalImageWhite) {
            this.commentIcon.setImageResource(R.drawable.icon_comment_white);
            this.commentCountText.setTextColor(Color.parseColor("#aaaaaa"));
        }

    }

    public interface CommentClickListener {
        void onCommentClick();
    }
}
