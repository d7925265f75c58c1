/*
 * Immutable pair of a diagnosis item and an Android View, both fixed at construction and neither
 * checked for null.
 */
package com.taobao.selvodor.event;

import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisItem;

public class DiagnosisSelectedStatusUpdateEvent {
	
	public final DiagnosisItem diagnosisItem;
	
	public final View goodsView;

	public DiagnosisSelectedStatusUpdateEvent(DiagnosisItem diagnosisItem, View goodsView) {
		super();
		this.diagnosisItem = diagnosisItem;
		this.goodsView = goodsView;
	}
}
