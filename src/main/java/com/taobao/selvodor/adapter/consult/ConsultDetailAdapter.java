/*
 * Builds and recycles rows of a consult conversation list; subclasses choose the row layout in
 * createView, and each such layout must hold the ids that DetailHolder looks up. getView inflates
 * a row once, attaches a DetailHolder through the view tag, then calls bindView. bindView reads
 * the holder back from the tag to show the item's text, time and comma-separated pictures, and to
 * set padding. The static contentWidth is shared by all rows and sizes every picture container.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ConsultTextClickListener;
import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JKPictureContainerView;

public abstract class ConsultDetailAdapter implements ViewProvider {
	/**
	 * Computed once when the class loads, so the application must already be set by then; on a
	 * 1080 px wide display where 95 dp converts to 285 px, the width is 795 px.
	 */
	public static final int contentWidth = SystemUtils.getDisplayMetrics2().widthPixels
			- SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 95);

	@Override
	public View getView( Context context, View convertView, LayoutInflater inflater, Object item, int pos) {
		// Only a newly created view gets a holder; a recycled convertView already carries one in
		// its tag, and bindView depends on that.
		if (convertView == null) {
			convertView = this.createView(context, inflater);
			DetailHolder holder = new DetailHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(context,convertView, item, pos);
		return convertView;
	}

	public abstract View createView(Context context,LayoutInflater layoutInflater);

	/**
	 * The item must be a ConsultDetailListItem, or the cast throws.
	 */
	public void bindView(Context context, View view, Object item, int pos) {
		ConsultDetailListItem detailItem = (ConsultDetailListItem) item;
		DetailHolder holder = (DetailHolder) view.getTag();
		// With no dialog content, the text visibility and the click listener keep whatever an
		// earlier bind of this recycled view set.
		if (detailItem.dialogContentVO != null) {
			if (!TextUtils.isEmpty(detailItem.dialogContentVO.text)) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(detailItem.dialogContentVO.text);
			} else {
				holder.contentText.setVisibility(View.GONE);
			}
			holder.root.setOnClickListener(new ConsultTextClickListener(this, detailItem, context));
		}

		if (TextUtils.isEmpty(detailItem.time)) {
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(detailItem.time);
		}
		// Pictures need both pic and thumbnail; each is split on commas, so "a,b" gives two
		// entries, and the thumbnails are passed first with the full pictures second.
		if (detailItem.dialogContentVO != null && !TextUtils.isEmpty(detailItem.dialogContentVO.pic) && !TextUtils.isEmpty(detailItem.dialogContentVO.thumbnail)) {
			holder.picContainer.setVisibility(View.VISIBLE);
			holder.picContainer.setPicturesInContainer(detailItem.dialogContentVO.thumbnail.split(","), detailItem.dialogContentVO.pic.split(","));
			// A 10 dp gap under the text is added only when the text and the pictures are both
			// shown.
			if (!TextUtils.isEmpty(detailItem.dialogContentVO.text)) {
				holder.contentText.setPadding(0, 0, 0, SystemUtils.dp2px(context, 10));
			} else {
				holder.contentText.setPadding(0, 0, 0, 0);
			}
		} else {
			holder.picContainer.setVisibility(View.GONE);
			holder.contentText.setPadding(0, 0, 0, 0);
		}

		// Every row gets 15 dp on top; the footer row also gets 15 dp below.
		if(detailItem.isFoot){
			holder.root.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
		}else{
			holder.root.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
		}

		// findViewById yields null when a subclass layout lacks this id, hence the checks before
		// asking for a redraw.
		if (null != holder.responseLayout) {
			holder.responseLayout.postInvalidate();
		}

		if (null != holder.questionLayout) {
			holder.questionLayout.postInvalidate();
		}
	}

	public class DetailHolder {
		View root;
		TextView contentText;
		TextView timeText;
		public JKPictureContainerView picContainer;
		public View separator;
		RelativeLayout responseLayout;
		RelativeLayout questionLayout;
		public RelativeLayout responseLayoutCopy;

		DetailHolder(View root) {
			this.root = root;
			contentText = ((TextView) (root
					.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_content)));
			timeText = ((TextView) (root
					.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_time)));
			picContainer = (JKPictureContainerView) root
					.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_pic_container);
			picContainer.setContainerWidth(contentWidth);
			separator = root
					.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_separator);
			responseLayout = (RelativeLayout) root
					.findViewById(ConsultResources.Id.response_content_layout);
			questionLayout = (RelativeLayout) root
					.findViewById(ConsultResources.Id.question_content_layout);
			responseLayoutCopy = (RelativeLayout) root
					.findViewById(ConsultResources.Id.response_content_layout);
		}
	}

}
