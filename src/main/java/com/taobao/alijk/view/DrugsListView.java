/*
 * Builds one PrescribeDrugsItem row for each entry of a PrescribeDrugManager and keeps those rows
 * in step with the manager through its item callbacks. setCategoryCode and setUtPara have to be
 * called before setDrugItemContext, because each row is created with the values held at that
 * moment. Later changes arrive through onItemChanged and removals through onItemViewRemoved, which
 * reach each row through the view reference stored back into its entry.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribeDrugsItem;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;

import java.util.Iterator;
import java.util.Map;

/**
 * 药品列表
 */
public class DrugsListView extends LinearLayout implements PrescribeDrugManager.DrugItemCallback{

	private Context context;
	private String categoryCode;

	public DrugsListView(Context context) {
		super(context);
		this.context = context;
	}

	public DrugsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DrugsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Clears existing rows first, so calling this again rebuilds from the manager instead of
	 * appending duplicates. Rows are added in the key order of the map that getItems returns.
	 */
	public void setDrugItemContext(PrescribeDrugManager manager) {
		removeAllViews();
		manager.setItemCallback(this);
		Map<String,PrescribeDrugManager.DrugItemEntry> items = manager.getItems();
		Iterator iterator = items.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			PrescribeDrugManager.DrugItemEntry entry = items.get(key);
			PrescribeDrugsItem view = new PrescribeDrugsItem(context, categoryCode);
			view.setUtPara(utName, utParam);
			view.setOnStatusChangeClickListener(manager);
			view.setDrugItemBean(entry.drugBean, false, true);
			addView(view);
			// onItemChanged reads entry.view, so an entry whose view is still null is skipped
			// there.
			entry.view = view;
		}
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	private String utName, utParam;
	public void setUtPara(String name, String param) {
		utName = name;
		utParam = param;
	}

	@Override
	public void onItemChanged(PrescribeDrugManager.DrugItemEntry entry) {
		// Rebinds the row already on screen with the entry's current drug bean, using the flags
		// (true, false) where the first bind used (false, true).
		PrescribeDrugsItem item = entry.view;
		ConsultPrescriptionDrugListItem drug = entry.drugBean;
		if (item != null) {
			item.setDrugItemBean(drug, true, false);
		}
	}

	@Override
	public void onItemViewRemoved(PrescribeDrugsItem item) {
		if (item != null) {
			// Removes the row from its actual parent, not necessarily from this view; the cast
			// requires that parent to be a LinearLayout. invalidate still runs when item is null.
			LinearLayout parent = (LinearLayout) item.getParent();
			if (parent != null) {
				parent.removeView(item);
			}
		}
		invalidate();
	}
}
