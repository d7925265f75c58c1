/*
 * Click handler for a row's apply button. It tells the list view to begin its audio upload and
 * passes the row's category code to the data presenter as the keyword.
 */
package com.taobao.alijk.dr.list;

import android.view.View;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ServiceManagementContracts.ServiceListContract;
import com.taobao.selvodor.dr.contract.ServiceManagementContracts.ServiceManagementContract;

class ApplyClickListener implements View.OnClickListener {

	final ServiceApplyListPresenter presenter;
	
	final ServiceManagementListItem item;
	
	ApplyClickListener(ServiceApplyListPresenter presenter, ServiceManagementListItem item){
		this.presenter = presenter;
		this.item = item;
	}
	
	/**
	 * The view is notified before the keyword is set. Both casts rely on the list presenter having
	 * a ServiceListContract view and a ServiceManagementContract data presenter.
	 */
	@Override
	public void onClick(View v) {
		((ServiceListContract)presenter.getView()).beginAudioUpload();
		((ServiceManagementContract)presenter.getPresenter()).setKeyword(item.getCategoryCode());
	}

}
