/*
 * Builds a cancelable dialog that shows consult time segments in a grid and reports the chosen
 * one. Builder.build() inflates the layout, fills a TimeSegmentAdapter with the segment list,
 * creates the dialog and wires the send button, close button and key listener. Each listener reads
 * the builder's package-private adapter, dialog and timeSelectListener fields, so
 * setOnTimeSelectListener works whether it is called before or after build().
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.alijk.adapter.TimeSegmentAdapter;
import com.taobao.selvodor.business.out.ConsultTimeSegData;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.List;

public class ConsultTimeDialog extends BaseDialog {

	public ConsultTimeDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;

		TimeSegmentAdapter adapter;
		/**
		 * Read by the confirm listener at click time; while it is null a send click does nothing.
		 */
		OnTimeSelectListener timeSelectListener;

		ConsultTimeDialog dialog;

		public interface OnTimeSelectListener {
			void onTimeSelected(ConsultTimeSegData segData);
		}

		public void setOnTimeSelectListener(OnTimeSelectListener listener) {
			this.timeSelectListener = listener;
		}

		private BorderTextView sendButton;

		private TextView closeButton;
		private GridView timeList;
		private List<ConsultTimeSegData> segments;

		/**
		 * The list is kept by reference and only handed to the adapter in build(); a null list
		 * leaves the adapter without items.
		 */
		public Builder(Context context, List<ConsultTimeSegData> items) {
			this.context = context;
			this.segments = items;
		}

		public ConsultTimeDialog build() {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(ConsultResources.Layout2.selvodor_reserve_consult_dialog_layout, null);
			// init views

			sendButton = (BorderTextView)layout.findViewById(ConsultResources.Id.selvodor_send_select_time_button);
			closeButton = (TextView) layout.findViewById(ConsultResources.Id.selvodor_close_button);
			timeList = (GridView) layout.findViewById(ConsultResources.Id.dr_consult_select_time_list);
			adapter = new TimeSegmentAdapter(context);
			if (segments != null) {
				adapter.setItems(segments);
			}
			timeList.setAdapter(adapter);

			// init dialog
			dialog = new ConsultTimeDialog(context);
			dialog.setDialogView(layout);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			sendButton.setOnClickListener(new BuilderConfirmListener(this));
			closeButton.setOnClickListener(new BuilderCloseListener(this));
			BuilderKeyListener listener = new BuilderKeyListener(this);
			dialog.setOnKeyListener(listener);
			return dialog;
		}
	}
}
