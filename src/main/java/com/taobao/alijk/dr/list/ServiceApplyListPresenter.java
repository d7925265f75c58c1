/*
 * Fills the service-application list. Group headers show each tree node's type, and child rows
 * show a service's icon, name, subtitle and an apply button. Both row builders reuse the
 * convertView the list hands back, keep a holder of looked-up views in its tag, and read data from
 * the AliPayRealNamePresenter that newPresenter creates. Title callbacks from that presenter are
 * passed unchanged to the ServiceListContract view.
 */
package com.taobao.alijk.dr.list;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ListContracts.TreeContract;
import com.taobao.selvodor.dr.contract.ListContracts.TreeContract.TreeNode;
import com.taobao.selvodor.dr.contract.ServiceManagementContracts.ServiceItemContract;
import com.taobao.selvodor.dr.contract.ServiceManagementContracts.ServiceListContract;
import com.taobao.selvodor.dr.contract.ServiceManagementContracts.ServiceManagementContract;
import com.taobao.selvodor.dr.presenter.AliPayRealNamePresenter;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ServiceApplyListPresenter extends BaseExpandableListPresenter
						implements ServiceItemContract {

	
	@Override
	public View getChildView2(int groupIndex, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Builds a group header row. The log lines record whether a recycled view was supplied.
		Log.d("ServiceApplyListPresenter", "getGroupItemView groupIndex:" + groupIndex + ", isExpanded:" + isExpanded + ", convertView==null:" + (convertView == null));
		if(null == convertView){
			// Inflating with a null root leaves the layout parameters to the list. The holder is
			// attached once, so later binds skip findViewById.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_apply_group_item, null);
			ViewGroup viewGroup = (ViewGroup)convertView;
			convertView.setTag(new GroupHolder(viewGroup));
		}
		Log.d("ServiceApplyListPresenter", "getGroupItemView convertView==null:" + (convertView == null));
		TreeNode<ServiceManagementListItem> group = ((ServiceManagementContract)getPresenter()).getGroup(groupIndex);
		GroupHolder holder = (GroupHolder)convertView.getTag();
		// Sets the header title, then tells the view the position of each header as it is bound.
		holder.title.setText(group.getType());
		((ServiceListContract)getView()).setGroupPosition(groupIndex);
		return convertView;
	}

	@Override
	public View getGroupView2(int groupIndex, int index,
			boolean isExpanded, View convertView, ViewGroup parent) {
		Log.d("ServiceApplyListPresenter", "getChildItemView groupIndex:" + groupIndex + ",index:" + index + "isExpanded:" + isExpanded + ", convertView==null:" + (convertView == null));
		// Builds a child row. Only a freshly inflated view gets a new ChildHolder, so a recycled
		// view must come from this same method.
		if(null == convertView){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_apply_list_item, null);
			ViewGroup viewGroup = (ViewGroup)convertView;
			convertView.setTag(new ChildHolder(viewGroup));
		}

		Log.d("ServiceApplyListPresenter", "getChildItemView convertView==null:" + (convertView == null));
		ServiceManagementListItem child = ((ServiceManagementContract)getPresenter()).getChild(groupIndex, index);
		ChildHolder holder = (ChildHolder)convertView.getTag();
		holder.icon.setImageUrl(child.getPicUri());
		holder.title.setText(child.getCategoryName());
		holder.detail.setText(child.getSubhead());
		// Only the last child of a group hides its divider. With three children, index 2 hides it
		// and indexes 0 and 1 show it. Recycled rows need the else branch to restore it.
		if(index == ((ServiceManagementContract)getPresenter()).getChildCount(groupIndex) - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind because a recycled row changes item; each listener
		// captures the current child.
		holder.applyButton.setOnClickListener(new ApplyClickListener(this, child));
		return convertView;
	}

	public ServiceApplyListPresenter(ServiceListContract view) {
		super(view);
	}

	/**
	 * Called from the base constructor. The getPresenter casts in this class rely on newPresenter
	 * returning a ServiceManagementContract.
	 */
	@Override
	protected TreeContract createPresenter() {
		return newPresenter();
	}

	/**
	 * Subclasses may override this to supply a different ServiceManagementContract implementation.
	 */
	protected ServiceManagementContract newPresenter() {
		return new AliPayRealNamePresenter();
	}
	
	@Override
	public void setTitleAndSubtitle(String title, String subtitle) {
		((ServiceListContract)getView()).setTitleAndSubtitle(title, subtitle);
	}

	@Override
	public void setTitle(String title) {
		((ServiceListContract)getView()).setTitle(title);
	}

	@Override
	public void setSubtitle(String subtitle) {
		((ServiceListContract)getView()).setSubtitle(subtitle);
	}
	
	/**
	 * Caches the header title view so rebinding a recycled header needs no lookup.
	 */
	private class GroupHolder {
		private TextView title;
		
		private GroupHolder(ViewGroup container) {
			this.title = (TextView)container.findViewById(R.id.service_apply_group_title);
		}
	}
	
	private class ChildHolder {
		
		private TextView title;
		
		private JKUrlImageView icon;
		
		private TextView detail;
		
		private Button applyButton;
		
		private View divider;
		
		private ChildHolder(ViewGroup container) {
			this.title = (TextView)container.findViewById(R.id.service_apply_item_title);
			this.icon = (JKUrlImageView)container.findViewById(R.id.service_apply_item_icon);
			this.detail = (TextView)container.findViewById(R.id.service_apply_item_detail);
			this.applyButton = (Button)container.findViewById(R.id.service_apply_item_apply);
			this.divider = container.findViewById(R.id.service_apply_item_divider);
		}
	}
}
