/*
 * Voice message renderer that keeps RadioRenderer's binding but inflates the left-side layout,
 * which must provide every view id RadioHolder looks up.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.dr.consult.R;

public class LeftRadioRenderer extends RadioRenderer {
	@Override
	public View createView(Context context, LayoutInflater inflater) {
		return inflater.inflate(R.layout.selvodor_dr_consult_detail_left_radio_layout, null);
	}
}
