/*
 * Inflates and fills a title-plus-content list row from a TitleContentData, which may come wrapped
 * in a ValueSupplier. getView caches the row's child views in a TitleContentHolder kept as the
 * view's tag. bindData then sets the title, the HTML content, the percentage text and the bar
 * graph, hiding each of the last three when it is empty and hiding the whole content area when all
 * three are. applyContentLimit chooses between no line limit, a see-more control or a show-more
 * control, and the two click listeners pass taps back to the data object. The context field set in
 * getView is read by applyContentLimit for dp conversion, so getView must run first.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.TemplateResources.DrawableRes2;
import com.taobao.alijk.template.TemplateResources.Layout2;
import com.taobao.alijk.template.TemplateResources.ViewIds;
import com.taobao.alijk.template.contract.ValueSupplier;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.alijk.view.CenterTitleWithIconView;
import com.taobao.alijk.view.CustomBarGraphScrollView;
import com.taobao.alijk.view.VerticalLineIconTitleContentView;

import java.util.List;

public class TitleContentAdapter implements ViewProvider {

	private Context context;
	
	@Override
	public View getView(Context context, View convertView,
			LayoutInflater inflater, Object data, int type) {
		this.context = context;
		TitleContentHolder holder;
		if (convertView == null) {
			// New views get a holder in their tag. A recycled view must come from this adapter,
			// since its tag is cast back to TitleContentHolder.
			convertView = inflater.inflate(Layout2.selvodor_title_content_layout,
					null, false);
			holder = new TitleContentHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TitleContentHolder) convertView.getTag();
		}
		// A null data item skips binding, so a recycled row keeps showing its previous contents.
		if (data != null && holder != null) {
			bindData(context, holder, data);
		}
		return convertView;
	}

	private void bindData(Context context, TitleContentHolder holder, Object inData) {
		TitleContentData data = this.extractData(inData);
        String bigTitle = data.getBigTitleText();
        // An empty or null big title falls back to the small title.
        if (!TextUtils.isEmpty(bigTitle)) {
            holder.titleView.setBigTitleText(bigTitle);
        }
        else {
            holder.titleView.setBigTitleText(data.getSmallTitleText());
        }
        holder.titleView.setIconImage(DrawableRes2.selvodor_black_oval);
        holder.titleView.setBottomDividerVisible(data.getBottomIconVisible());
        // The white divider follows the bottom divider. It is shown only when getBottomIconVisible
        // returns View.VISIBLE, and is gone for any other value, including View.INVISIBLE.
        if (data.getBottomIconVisible() == View.VISIBLE) {
            holder.whiteDivider.setVisibility(View.VISIBLE);
        }
        else {
            holder.whiteDivider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getContent())) {
            holder.contentView.setVisibility(View.VISIBLE);
            // Content is parsed with Html.fromHtml, so markup in it is rendered as formatting
            // rather than shown literally.
            holder.contentView.setText(Html.fromHtml(data.getContent()));
        }
        else {
            holder.contentView.setVisibility(View.GONE);
        }
        String percentageDes = data.getPercentageDes();
        if (TextUtils.isEmpty(percentageDes)) {
            holder.percentageView.setVisibility(View.GONE);
        }
        else {
            holder.percentageView.setVisibility(View.VISIBLE);
            holder.percentageView.setText(percentageDes);
        }
        List<BarGraphData> barDataList = data.getBarDataList();
        // A null or empty bar list hides the graph; otherwise the list and its animation flag go
        // to the scroll view.
        if (barDataList == null || barDataList.size() == 0) {
            holder.barScrollView.setVisibility(View.GONE);
        }
        else {
            holder.barScrollView.setVisibility(View.VISIBLE);
            holder.barScrollView.setData(barDataList, data.showBarGraphAnim());
        }
        // The content layout is hidden only when the content, the percentage text and the bar list
        // are all empty. For example, content "", a null percentage and an empty list hide it, but
        // a single bar keeps it visible.
        if (TextUtils.isEmpty(data.getContent()) && TextUtils.isEmpty(percentageDes)
        		&& (barDataList == null || barDataList.size() == 0)) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
        }
        this.applyContentLimit(holder, data.getShowMaskType(), data.getContentMaxLines());
        // Listeners are recreated on each bind, so a recycled row's buttons act on the current
        // data item.
        holder.seeMoreLayout.setOnClickListener(new TitleSeeMoreClickListener(this, data, context));
        holder.showMoreLayout.setOnClickListener(new TitleShowMoreClickListener(this, data, context));
        // Sets the line-spacing multiplier from the data, with no extra fixed spacing. For
        // example, 1.5 spaces lines at one and a half times their normal height.
        holder.contentView.setLineSpacing(0, data.getLineSpace());
	}
	
	/**
	 * 根据是否有制定最大行数设置显示或隐藏“显示全部”以及“显示更多”的按钮
	 * @param maskType
	 * @param lines
	 */
    public void applyContentLimit(TitleContentHolder holder, int maskType, int lines) {
        // A limit of -1 means unlimited: the padding is cleared, the lines are uncapped and both
        // controls are hidden. Any other value caps the lines and shows exactly one control:
        // see-more for MASK_TYPE_SEE_MORE, or show-more for every other mask type, which also
        // gives the content 15dp of bottom padding.
        if (lines != -1) {
            holder.contentView.setMaxLines(lines);
            // Padding is reset first so that a recycled row that last showed show-more does not
            // keep its 15dp.
            holder.contentView.setPadding(0, 0, 0, 0);
            if (maskType == VerticalLineIconTitleContentView.MASK_TYPE_SEE_MORE) {
                this.setSeeMoreVisible(holder, true);
                this.setShowMoreVisible(holder, false);
            } else {
                this.setShowMoreVisible(holder, true);
                this.setSeeMoreVisible(holder, false);
                holder.contentView.setPadding(0, 0, 0, DensityUtils.dipToPx(context, 15.0F));
            }
        } else {
            holder.contentView.setPadding(0, 0, 0, 0);
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
            this.setShowMoreVisible(holder, false);
            this.setSeeMoreVisible(holder, false);
        }
    }

    /**
     * 设置显示“显示更多”
     * @param visible
     */
    public void setShowMoreVisible(TitleContentHolder holder, boolean visible) {
        if (visible) {
            holder.showMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.showMoreLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 设置显示“显示全部”
     */
    public void setSeeMoreVisible(TitleContentHolder holder, boolean visible) {
        if (visible) {
            holder.seeMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.seeMoreLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns null when inData is neither a ValueSupplier nor a TitleContentData.
     */
    private TitleContentData extractData(Object inData) {
    	TitleContentData data = null;
    	if (inData instanceof ValueSupplier) {
    		ValueSupplier valueProvider = (ValueSupplier)inData;
    		data = (TitleContentData) valueProvider.getValue();
    	} else if (inData instanceof TitleContentData) {
    		data = (TitleContentData)inData;
    	}
    	return data;
    }
	
	/**
	 * Holds the row's child views, looked up once when the layout is inflated, so that rebinding a
	 * recycled row needs no further findViewById calls.
	 */
	private class TitleContentHolder {
		
		public CenterTitleWithIconView titleView;
		
		public TextView contentView;
		
		public TextView percentageView;
		
		public CustomBarGraphScrollView barScrollView;
		
		public LinearLayout contentLayout;
		
		public View whiteDivider;
		
		public RelativeLayout showMoreLayout;

        public RelativeLayout seeMoreLayout;
		
		public TitleContentHolder(View v) {
			this.titleView = (CenterTitleWithIconView) v.findViewById(ViewIds.title_view);
			this.contentView = (TextView) v.findViewById(ViewIds.content_view);
			this.percentageView = (TextView) v.findViewById(ViewIds.selvodor_percentage_des);
			this.barScrollView = (CustomBarGraphScrollView) v.findViewById(ViewIds.bar_scroll_view);
			this.contentLayout = (LinearLayout) v.findViewById(ViewIds.content_layout);
			this.whiteDivider = (View) v.findViewById(ViewIds.white_divider);
			this.showMoreLayout = (RelativeLayout) v.findViewById(ViewIds.show_more_layout);
			this.seeMoreLayout = (RelativeLayout) v.findViewById(ViewIds.see_more_layout);
		}
	}
	
	/**
	 * Supplies a row's content and receives its two button taps. getContentMaxLines returns -1 for
	 * no limit, and getBottomIconVisible is compared against View.VISIBLE.
	 */
	public interface TitleContentData {
		
		public String getBigTitleText();
		
		public String getSmallTitleText();
		
		public int getBottomIconVisible();
		
		public String getContent();
		
		public void onShowMoreClicked(Context context);

        public void onSeeMoreClicked(Context context);

        public float getLineSpace();
		
		public List<BarGraphData> getBarDataList();
		
		public boolean showBarGraphAnim();
		
		public String getPercentageDes();
		
		public int getContentMaxLines();
		
		public int getShowMaskType();
		
	}
}
