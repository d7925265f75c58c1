/*
 * Click handler for a row's stop or resume switch. For status 0 it logs a halt tracking event and
 * asks the operation view to update the state with true. For status -2 it asks with false and logs
 * nothing. Other statuses do nothing.
 */
package com.taobao.alijk.dr.list;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ServiceOperationContracts.ServiceOperationContract;

class StatusClickListener implements View.OnClickListener {

	final ServiceManagementListPresenter presenter;
	
	final ServiceManagementListItem item;
	
	StatusClickListener(ServiceManagementListPresenter presenter, ServiceManagementListItem item){
		this.presenter = presenter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Penalised rows disable this switch when bound, so taps on those rows do not arrive here.
		if(item.getStatus() == 0) {
			UTHelper.trackEventArgs(null, "Page_Service_Manager_Halt_Button", "index="+ item.getServiceId(), "content=" + item.getCategoryName());
			((ServiceOperationContract)presenter.getView()).updateState(true, item.getServiceId(), item.getCategoryCode());
		} else if(item.getStatus() == -2) {
			((ServiceOperationContract)presenter.getView()).updateState(false, item.getServiceId(), item.getCategoryCode());
		}
	}

}
