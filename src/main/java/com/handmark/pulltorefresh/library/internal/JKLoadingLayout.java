/*
 * Implements the header with a custom header view and a text line, and keeps the two in step: each
 * state method sets the matching label and switches the header view's status in the same call.
 * Pull progress past the midpoint is passed on to the header view. The refresh callback is only
 * stored here, and the loading drawable and sub-text setters do nothing.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.briretec.client.ae.ResourceIds;
import com.selvodor.JKPullToRefreshHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class JKLoadingLayout extends BaseLoadingLayout {
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private TextView textView;
    private JKPullToRefreshHeaderView headerView;

    private PullToRefreshBase.g refreshListener;

    /**
     * The layout must be inflated into this view before the two lookups, and initViews runs last
     * because it uses the header view.
     */
    public JKLoadingLayout(Context context, final PullToRefreshBase.Mode mode, int scrollDirection, PullToRefreshBase.g refreshListener) {
        super(context);

        this.refreshListener = refreshListener;
        LayoutInflater.from(context).inflate(ResourceIds.layout.jk_pull_to_refresh_header, this);

        headerView = (JKPullToRefreshHeaderView) this.findViewById(ResourceIds.id.tm_change_suit_pull_to_refresh_image);
        textView = (TextView) this.findViewById(ResourceIds.id.tm_change_suit_pull_to_refresh_text);

        initViews();
    }

    /**
     * Sets the start image and default labels, which the label setters can later replace.
     */
    private void initViews() {
        headerView.setImageResource(ResourceIds.drawable.jk_loading1);
        pullLabel = "拉拉拉，开始做运动啦";
        refreshingLabel = "运动塑造全新自我";
        releaseLabel = "够了够了，松手让我动起来";
    }

    @Override
    public void onPull(float mScrollDistance) {
        // Only the part past the halfway point drives the header, capped at 0.5
        mScrollDistance = mScrollDistance - 0.5f;
        // Example: 0.8 becomes 0.3 and is passed on; 0.4 becomes -0.1 and nothing happens; 1.2
        // becomes 0.7 and is capped to 0.5, so the header view only receives values above 0 up to
        // 0.5.
        if (mScrollDistance > 0) {
            if (mScrollDistance > 0.5) {
                mScrollDistance = 0.5f;
            }
            headerView.setPullDistance(mScrollDistance);
        }

    }

    @Override
    public void showPull() {
        // The header status changes only when the text view was found, so the text and the header
        // view change together or not at all.
        if (null != textView) {
            textView.setText(pullLabel);
            headerView.setStatusPull();
        }
    }

    @Override
    public void showRefreshing() {
        if (null != textView) {
            textView.setText(refreshingLabel);
            headerView.setStatusRefreshing();
        }
    }

    @Override
    public void showRelease() {
        if (null != textView) {
            textView.setText(releaseLabel);
            headerView.setStatusRelease();
        }
    }

    /**
     * Returns both the text and the header view to the pull state, as showPull does.
     */
    @Override
    public void resetState() {
        if (null != textView) {
            textView.setText(pullLabel);
            headerView.setStatusPull();

        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {

    }

    /**
     * Shows the HTML-parsed label at once, while showPull and resetState later set the stored
     * value unparsed; a CharSequence that is not a String fails the cast.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        String label = (String) this.pullLabel;

        textView.setText(Html.fromHtml(label));
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setSubTextColor(int color) {
        setSubTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setSubHeaderText(CharSequence label) {
    }

    @Override
    public void setSubTextAppearance(int value) {
    }

    @Override
    public void setSubTextColor(ColorStateList color) {
    }

    @Override
    public void setTextAppearance(int value) {

        if (null != textView) {
            textView.setTextAppearance(getContext(), value);
        }
    }

    @Override
    public void setTextColor(ColorStateList color) {
        if (null != textView) {
            textView.setTextColor(color);
        }
    }

    @Override
    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }
}
