/*
 * Click handler for a row's edit button. It logs a tracking event with the service id and category
 * name, then asks the operation view to open the row's category code, model type and service id.
 */
package com.taobao.alijk.dr.list;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ServiceOperationContracts.ServiceOperationContract;

class EditClickListener implements View.OnClickListener {

	final ServiceManagementListPresenter presenter;
	
	final ServiceManagementListItem item;
	
	EditClickListener(ServiceManagementListPresenter presenter, ServiceManagementListItem item){
		this.presenter = presenter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The item was captured when the row was bound, so the event describes the row that was
		// rendered.
		UTHelper.trackEventArgs(null, "Page_Service_Manager_Edit_Button", "index="+ item.getServiceId(), "content=" + item.getCategoryName());
		((ServiceOperationContract)presenter.getView()).onOperation(item.getCategoryCode(), item.getModelType(), item.getServiceId());
	}

}
