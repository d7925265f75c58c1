/*
 * PermissionRequest that reissues the stored request through AvoidOnRequestPermission, preferring
 * the adapter's fragment over its activity; cancel reports a denial through the adapter.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid;

import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;

public class PermissionCallbackAdapterRequest2 implements PermissionRequest {
	
	/**
	 * Must be set, and initialised by an earlier request, before proceed or cancel.
	 */
	public PermissionCallbackAdapter adapter;

	@Override
	public void proceed() {

		if(adapter.mFragment !=null){
			AvoidOnRequestPermission.requestPermissions(
					adapter.mFragment, 
					adapter.mRequestCode, 
					adapter.mPermissions, 
					adapter);
		}else{
			AvoidOnRequestPermission.requestPermissions(
					adapter.mActivity, 
					adapter.mRequestCode, 
					adapter.mPermissions, 
					adapter);
		}	
		
	}

	@Override
	public void cancel() {
		adapter.onDenied();		
	}

}
