/*
 * Renders a voice message bubble. The view comes from the overridable createView and its children
 * are cached in a RadioHolder tag. Each bind sets the send time, the duration label, the
 * separator, the padding and the bubble width. Playback display is handed to the RecordPlayer
 * singleton together with the item and the holder, whose public fields include the talk icon, its
 * animation and a progress bar. Subclasses change only the layout.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.selvodor.record.RecordPlayer;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.banner.DisplayUtils;

public class RadioRenderer implements ViewProvider {
	@Override
	public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
		if (convertView == null) {
			convertView = createView(context, inflater);
			RadioHolder holder = new RadioHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(context, convertView, item, position);
		return convertView;
	}

	public View createView(Context context, LayoutInflater inflater) {
		return inflater.inflate(R.layout.selvodor_dr_consult_detail_radio_layout, null);
	}

	public void bindView(Context context, View convertView, Object item, int position) {
		ConsultDetailListItem listItem = (ConsultDetailListItem) item;
		RadioHolder holder = (RadioHolder) convertView.getTag();

		if (TextUtils.isEmpty(listItem.time)) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(listItem.time);
		}

        // The duration is shown as the raw radioTime followed by a double quote; for example, 25
        // becomes 25".
        holder.durationView.setText(listItem.dialogContentVO.radioTime +"\"");
        if (listItem.tags != null && listItem.tags.contains("10000")) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }

		// RecordPlayer is given this row's holder on every bind, so a recycled view is refreshed
		// against the item it now shows.
		RecordPlayer.getInstance().refreshView(listItem, holder);

        // The last item also gets 15dp of bottom padding.
        if (listItem.isFoot) {
            holder.rootView.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
        } else {
            holder.rootView.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
        }

        // A null or non-integer radioTime throws, the exception is caught and printed, and k stays
        // 0, so the bubble takes the minimum width.
        String time = listItem.dialogContentVO.radioTime;
		float k = 0;

		try {
			k = Integer.valueOf(time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Bubble width grows with the voice length between 10 and 60 seconds
		ViewGroup.LayoutParams lp = holder.radioView.getLayoutParams();
		if (k <= 10) {
			lp.width = SystemUtils.dp2px(context, 142);
		} else if(k > 10 && k < 60) {
			// The width is linear between 142dp and the screen width. For example, with 142dp =
			// 426px and a 1080px screen, k = 35 gives 426 + (1080 − 426) × 25/50 = 426 + 327 =
			// 753px.
			lp.width = SystemUtils.dp2px(context, 142) + (int)((DisplayUtils.getScreenWidth(context) - SystemUtils.dp2px(context, 142)) * ((k - 10)/50));
		} else {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		holder.radioView.setLayoutParams(lp);
	}

	/**
	 * The fields are public so code outside this renderer, such as RecordPlayer, can drive the
	 * row's playback views.
	 */
	public class RadioHolder {
		public View rootView;
		public View radioView;
		public TextView timeView;
        public TextView textView;
		public ImageView talkIcon;
		public AnimationDrawable talkAnimation;
		public ProgressBar progressBar;
        public TextView durationView;
        public View separator;

		RadioHolder(View convertView) {
			rootView = convertView;
			radioView = convertView.findViewById(R.id.selvodor_dr_consult_detail_radio);
			timeView = convertView.findViewById(R.id.selvodor_dr_consult_detail_time);
            textView = convertView.findViewById(R.id.selvodor_dr_consult_detail_text);
			talkIcon = convertView.findViewById(R.id.selvodor_dr_consult_detail_talk);
			// The talk icon's drawable must be an AnimationDrawable, otherwise holder construction
			// throws ClassCastException.
			talkAnimation = (AnimationDrawable) talkIcon.getDrawable();
			progressBar = convertView.findViewById(R.id.selvodor_dr_consult_detail_progress);
            durationView = convertView.findViewById(R.id.selvodor_dr_consult_detail_duration);
            separator = convertView.findViewById(R.id.selvodor_dr_consult_detail_separator);
		}
	}
}
