/*
 * Builds and fills a list row with a title, HTML content text, an optional percentage description
 * and bar graph, and "see more" or "show more" areas. getItemView inflates the row layout once and
 * keeps its child views in a ViewHolder stored as the view's tag, so recycled rows reuse the same
 * holder, then calls bindData. bindData resolves the data either directly or through
 * GetTemplateDataInterface and shows each part only when it has data. It then passes the line
 * limit and mask type to setContentMaxLineCount, which reads the context saved in mContext by
 * getItemView to convert its padding from dp.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.utils.CommonUtils;
import com.taobao.alijk.view.CenterTitleWithIconView;
import com.taobao.alijk.view.CustomBarGraphScrollView;
import com.taobao.alijk.view.VerticalLineIconTitleContentView;

import java.util.List;

public class TitleContentProvider implements IViewProvider {

    /**
     * Context from the latest getItemView call, overwritten on each call; setContentMaxLineCount
     * needs it to convert 15dp into pixels.
     */
    private Context mContext;


    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        mContext = context;
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and given
        // its holder; a reused view is cast from its tag, so it must be one this provider created.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.selvodor_title_content_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no data the bind is skipped, and a recycled row keeps showing whatever it was last
        // bound to.
        if (null != originData && null != holder) {
            bindData(context, holder, originData);
        }
        return convertView;
    }

    /**
     * 绑定数据到界面上
     * @param context 页面上下文
     * @param holder 界面
     * @param originData 数据
     */
    private void bindData(final Context context, ViewHolder holder, Object originData) {
        final TitleContentDataInterface data = getInterfaceData(originData);

        //title
        if (!TextUtils.isEmpty(data.getBigTitleText())){
            // An empty big title falls back to the small title text, so the title view is set from
            // one of the two on every bind.
            holder.mTitleView.setBigTitleText(data.getBigTitleText());
        }else {
            holder.mTitleView.setBigTitleText(data.getSmallTitleText());
        }
        holder.mTitleView.setIconImage(R.drawable.selvodor_black_oval);
        // The value is used as a View visibility constant; it sets the title's divider, and only
        // VISIBLE also shows the white divider below.
        holder.mTitleView.setBottomDividerVisible(data.getBottomIconVisible());

        if (data.getBottomIconVisible() == View.VISIBLE) {
            holder.mWhiteDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mWhiteDivider.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            holder.mContentView.setVisibility(View.VISIBLE);
            // Content is parsed as HTML, so tags in it render as styled text rather than appearing
            // literally.
            holder.mContentView.setText(Html.fromHtml(data.getContent()));
        } else {
            holder.mContentView.setVisibility(View.GONE);
        }

        String des = data.getPercentageDes();
        if (TextUtils.isEmpty(des)) {
            holder.mPercentageDes.setVisibility(View.GONE);
        } else {
            holder.mPercentageDes.setVisibility(View.VISIBLE);
            holder.mPercentageDes.setText(des);
        }

        List<BarGraphData> dataList = data.getBarDataList();
        // A null list and an empty list are handled alike and hide the bar graph; only a non-empty
        // list reaches setData, together with the animation flag.
        if (dataList != null ) {
            if (dataList.size() == 0) {
                holder.mPercentageBarScrollView.setVisibility(View.GONE);
            } else {
                holder.mPercentageBarScrollView.setVisibility(View.VISIBLE);
                holder.mPercentageBarScrollView.setData(dataList, data.showBarGraphAnim());
            }
        } else {
            holder.mPercentageBarScrollView.setVisibility(View.GONE);
        }

        // The whole content block is hidden only when content, description and bar list are all
        // empty; for example, a null description and a list of size 0 with no content give GONE,
        // while any one present keeps it visible.
        if (TextUtils.isEmpty(data.getContent()) && TextUtils.isEmpty(des) && (dataList == null || dataList.size() == 0)) {
            holder.mContentLayout.setVisibility(View.GONE);
        } else {
            holder.mContentLayout.setVisibility(View.VISIBLE);
        }

        setContentMaxLineCount(holder, data.getShowMaskType(), data.getContentMaxLines());

        // Listeners are set again on every bind, so a recycled row sends clicks to the data it now
        // shows, together with the context from bind time.
        holder.mSeeMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onSeeMoreClicked(context);

            }
        });

        holder.mShowMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onShowMoreClicked(context);
            }
        });

        // Only the spacing multiplier is set and the extra spacing is 0, so a getLineSpace of 1.0
        // keeps normal spacing and 1.5 gives one and a half line heights.
        holder.mContentView.setLineSpacing(0, data.getLineSpace());
    }

    /**
     * maxCount -1 means no limit: any number of lines and both "more" areas hidden. Any other
     * value caps the lines and shows exactly one area: see-more for MASK_TYPE_SEE_MORE,
     * show-more for every other type.
     */
    public void setContentMaxLineCount(ViewHolder holder, int showMaskType, int maxCount) {
        if (maxCount != -1) {
            holder.mContentView.setMaxLines(maxCount);
            // Padding is cleared first so the see-more case ends with no bottom padding; the other
            // case then adds 15dp below the text.
            holder.mContentView.setPadding(0, 0, 0, 0);     //去掉 padding
            if (showMaskType == VerticalLineIconTitleContentView.MASK_TYPE_SEE_MORE) {
                setSeeMoreLayoutVisible(holder, true);
                setShowMoreLayoutVisible(holder, false);
            } else {
                setShowMoreLayoutVisible(holder, true);
                setSeeMoreLayoutVisible(holder, false);
                //添加 padding 15
                holder.mContentView.setPadding(0, 0, 0, CommonUtils.dpToPx(mContext, 15.0F));
            }
        } else {
            holder.mContentView.setPadding(0, 0, 0, 0);             //去掉 padding
            // Integer.MAX_VALUE lifts any line cap left on a recycled row by an earlier bind.
            holder.mContentView.setMaxLines(Integer.MAX_VALUE);
            setShowMoreLayoutVisible(holder, false);
            setSeeMoreLayoutVisible(holder, false);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden area takes no layout space.
     */
    public void setShowMoreLayoutVisible(ViewHolder holder, boolean visible) {
        if (visible) {
            holder.mShowMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mShowMoreLayout.setVisibility(View.GONE);
        }
    }

    public void setSeeMoreLayoutVisible(ViewHolder holder, boolean visible) {
        if (visible) {
            holder.mSeeMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mSeeMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A template wrapper is unwrapped through getTemplateData and cast; an object that implements
     * the interface directly is used as it is; any other input, null included, gives null.
     */
    private TitleContentDataInterface getInterfaceData(Object originData) {
        TitleContentDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (TitleContentDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof TitleContentDataInterface) {
            data = (TitleContentDataInterface) originData;
        }
        return data;
    }

    /**
     * Looks up each child view once when the row is inflated, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    private class ViewHolder {
        public CenterTitleWithIconView mTitleView;
        public TextView mContentView;
        public TextView mPercentageDes;
        public CustomBarGraphScrollView mPercentageBarScrollView;
        public LinearLayout mContentLayout;
        public View mWhiteDivider;

        public RelativeLayout mShowMoreLayout;
        public RelativeLayout mSeeMoreLayout;

        public ViewHolder(View convertView) {
            this.mTitleView = convertView.findViewById(R.id.title_view);
            this.mContentView = convertView.findViewById(R.id.content_view);
            this.mPercentageDes = convertView.findViewById(R.id.selvodor_percentage_des);
            this.mPercentageBarScrollView = convertView.findViewById(R.id.bar_scroll_view);
            this.mContentLayout = convertView.findViewById(R.id.content_layout);
            this.mWhiteDivider = convertView.findViewById(R.id.white_divider);

            this.mShowMoreLayout = convertView.findViewById(R.id.show_more_layout);
            this.mSeeMoreLayout = convertView.findViewById(R.id.see_more_layout);
        }
    }

    public interface TitleContentDataInterface {

        //title区域
        public String getBigTitleText();

        public String getSmallTitleText();

        /**
         * Read as a View visibility constant; VISIBLE is the only value that shows the white
         * divider.
         */
        public int getBottomIconVisible();

        //内容区域
        public String getContent();

        public float getLineSpace();

        public String getPercentageDes();

        public List<BarGraphData> getBarDataList();

        public boolean showBarGraphAnim();

        /**
         * -1 means no line limit; any other value caps the content lines and turns on one of the
         * two "more" areas.
         */
        public int getContentMaxLines();

        /**
         * Compared with VerticalLineIconTitleContentView.MASK_TYPE_SEE_MORE; when lines are
         * capped, every other value selects the show-more area.
         */
        public int getShowMaskType();

        //方法区域
        public void onShowMoreClicked(Context context);

        public void onSeeMoreClicked(Context context);
    }
}
