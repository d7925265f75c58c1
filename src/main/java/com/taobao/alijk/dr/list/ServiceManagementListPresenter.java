/*
 * Fills the service-management list from the data presenter that newPresenter creates. Group
 * headers show each node's type. Child rows show a service's icon, name, subtitle and price, plus
 * a status label, an edit button and a stop or resume switch. Row styling depends on the item's
 * status, penalty texts, listing flag and model type. Each bind resets every attribute it touches,
 * so recycled rows keep no old state. Edit and switch clicks go to per-row listeners that call the
 * ServiceOperationContract view, and updateStatus turns a status change into an add or remove on
 * the data presenter.
 */
package com.taobao.alijk.dr.list;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ListContracts.TreeContract;
import com.taobao.selvodor.dr.contract.ListContracts.TreeContract.TreeNode;
import com.taobao.selvodor.dr.contract.ServiceOperationContracts.ServiceDetailContract;
import com.taobao.selvodor.dr.contract.ServiceOperationContracts.ServiceItemListContract;
import com.taobao.selvodor.dr.contract.ServiceOperationContracts.ServiceOperationContract;
import com.taobao.selvodor.dr.presenter.ServiceUpDownPresenter;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ServiceManagementListPresenter extends BaseExpandableListPresenter 
			implements ServiceDetailContract{

	@Override
	public View getChildView2(int groupIndex, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Builds a group header row, reusing a recycled view and its cached holder when one is
		// given.
		if(null == convertView){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_management_group_item, null);
			ViewGroup viewGroup = (ViewGroup)convertView;
			convertView.setTag(new GroupHolder(viewGroup));
		}
		TreeNode<ServiceManagementListItem> group = ((ServiceItemListContract)getPresenter()).getGroup(groupIndex);
		GroupHolder holder = (GroupHolder)convertView.getTag();
		// Sets the header title, then tells the view each group position as its header is bound.
		holder.title.setText(group.getType());
		((ServiceOperationContract)getView()).setGroupPosition(groupIndex);
		return convertView;
		
	}

	@Override
	public View getGroupView2(int groupIndex, final int index, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Builds a child row. A recycled view must come from this method so that its tag is a
		// ListItemHolder.
		if(null == convertView){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_management_list_item, null);
			ViewGroup viewGroup = (ViewGroup)convertView;
			convertView.setTag(new ListItemHolder(viewGroup));
		}
		
		ServiceManagementListItem child = ((ServiceItemListContract)getPresenter()).getChild(groupIndex, index);
		ListItemHolder item = (ListItemHolder)convertView.getTag();
		// The first child has no top divider, so it sits directly under the header.
		if(0 == index) {
			item.topDivider.setVisibility(View.GONE);
		} else {
			item.topDivider.setVisibility(View.VISIBLE);
		}
		item.icon.setImageUrl(child.getPicUri());
		item.title.setText(child.getCategoryName());

		// Status 0 shows the "on" label with a stop switch and a red price. Status -2 shows the
		// "off" label with a resume switch. Any other value shows the unknown label, styled like
		// "off", with a resume switch.
		if(child.getStatus() == 0){
			item.status.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_status_on));
			item.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_00b4a4));
			item.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_on));
			item.switchButton.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_stop));
			item.price.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_red_f3304b));
		} else  if(child.getStatus() == -2){
			item.status.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_status_off));
			item.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
			item.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_off));
			item.switchButton.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_resume));
			item.price.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_666666));
		} else {
			item.status.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_status_unknown));
			item.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
			item.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_off));
			item.switchButton.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_resume));
			item.price.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_666666));
		}
		// Runs after the status block so a non-empty penalty message or tip can override the
		// status label and switch text and disable the switch. Without a penalty, the switch is
		// re-enabled here for recycled rows.
		if(TextUtils.isEmpty(child.getPunishMsg())&&
			TextUtils.isEmpty(child.getPunishTips())){
			item.switchButton.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_00b4a4));
			item.switchButton.setBackgroundResource(R.drawable.selvodor_ui_grey_fill_button_selector);
			item.switchButton.setEnabled(true);
		}
		else
		{
			item.switchButton.setText(child.getPunishTips());
			item.switchButton.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_bbbbbb));
			item.switchButton.setBackgroundResource(R.color.selvodor_ui_color_gray_f4f4f4);
			item.switchButton.setEnabled(false);
			item.status.setText(child.getPunishMsg());
			item.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
			item.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_off));
		}
		
		item.detail.setText(child.getSubhead());
		// setPriceSpan replaces this plain text only when the price text is non-empty.
		item.price.setText(child.getPriceTxt());
		setPriceSpan(child.getPriceTxt(), item.price);
		// A listing flag of 0 shows the switch and its divider; any other value hides both.
		if(child.getIsLowerFrame() == 0){
			item.divider.setVisibility(View.VISIBLE);
			item.switchButton.setVisibility(View.VISIBLE);
		} else {
			item.divider.setVisibility(View.GONE);
			item.switchButton.setVisibility(View.GONE);
		}
		// Model types 4 and 11 get the view-only label instead of edit. The same EditClickListener
		// is used in both cases.
		if(child.getModelType()==Integer.parseInt("4")||child.getModelType()==Integer.parseInt("11"))
		{
			item.edit.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_look));
		}
		else
		{
			item.edit.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_edit));
		}			
		// New listeners are set on each bind so a recycled row acts on the item it now shows.
		item.edit.setOnClickListener(new EditClickListener(this, child));
		item.switchButton.setOnClickListener(new StatusClickListener(this, child));
		return convertView;
	
	
	}
	
	
	
	public ServiceManagementListPresenter(ServiceOperationContract view) {
		super(view);
	}

	/**
	 * Called from the base constructor. The ServiceItemListContract casts in this class rely on
	 * newPresenter's return type.
	 */
	@Override
	protected TreeContract createPresenter() {
		return newPresenter();
	}

	protected ServiceItemListContract newPresenter() {
		return new ServiceUpDownPresenter();
	}


	// Enlarges the digits right before the decimal point of each "-"-separated price.
	private void setPriceSpan(String priceString, TextView priceView) {
		// Empty or null text returns early, leaving the text the caller already set.
		if (TextUtils.isEmpty(priceString)) {
			return;
		}
		// The result always starts with the currency sign. The text is split on "-" so each part
		// of a range is styled separately.
		SpannableStringBuilder ssb = new SpannableStringBuilder("¥");
		String[] prices = priceString.split("-");
		int i = 0;
		for (String price : prices) {
			// Parts without a decimal point are left out of the result.
			int point = price.indexOf(".");
			if (point < 0)
				continue;
			else {
				int start = 0;
				// Scans left from the point and stops at the first non-digit. Index 0 is never
				// tested, so start stays 0 when every tested character is a digit. For "ab12.5",
				// the point is at 4 and j meets 'b' at 1, so start is 2 and "12." is enlarged. For
				// "12.50", start stays 0 and "12." is enlarged.
				for (int j = point - 1; j > 0; j--) {
					if (!Character.isDigit(price.charAt(j))) {
						start = j + 1;
						break;
					}
				}
				SpannableString ss = new SpannableString(price);
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
				// The span runs from start through the point itself. The flag 18 is
				// Spanned.SPAN_INCLUSIVE_INCLUSIVE, and the size is 18 dip because the second
				// constructor argument is true.
				ss.setSpan(span, start, point + 1, 18);
				// The counter counts only kept parts, so a dash goes only between them. For
				// example, "12.50-30.00" becomes "¥12.50-30.00" with one dash, and both "12." and
				// "30." enlarged.
				if (i > 0)
					ssb.append("-");
				i++;
				ssb.append(ss);
			}
		}
		priceView.setText(ssb);
	}
	
	/**
	 * Caches the child row's views, looked up once per inflated layout.
	 */
	private class ListItemHolder {
		
		private JKUrlImageView icon;
		
		private TextView title;
		
		private TextView status;
		
		private TextView detail;
		
		private TextView price;	
		
		private TextView edit;
		
		private TextView switchButton;
		
		private View divider;
		private View topDivider;
		
		private ListItemHolder(ViewGroup container) {
			this.icon = (JKUrlImageView)container.findViewById(R.id.service_management_item_icon);
			this.title = (TextView)container.findViewById(R.id.service_management_item_title);
			this.status = (TextView)container.findViewById(R.id.service_management_item_status);
			this.detail = (TextView)container.findViewById(R.id.service_management_item_detail);
			this.price = (TextView)container.findViewById(R.id.service_management_item_price);
			this.edit = (TextView)container.findViewById(R.id.service_management_item_edit);
			this.switchButton = (TextView)container.findViewById(R.id.service_management_item_switch);
			this.divider = container.findViewById(R.id.service_management_item_divider);
			this.topDivider = container.findViewById(R.id.service_management_item_top_divider);
		}
	}
	
	private class GroupHolder {
		private TextView title;
		
		private GroupHolder(ViewGroup container) {
			this.title = (TextView)container.findViewById(R.id.service_management_group_title);
		}
	}
	
	@Override
	public void updateStatus(boolean isClose, long serviceId, String categoryCode) {
		// A closing change adds the item on the data presenter; any other change removes it.
		if(isClose) {
			((ServiceItemListContract)getPresenter()).onItemAdded(serviceId, categoryCode);
		} else {
			((ServiceItemListContract)getPresenter()).onItemRemoved(serviceId, categoryCode);
		}
	}

	/**
	 * Editability and deletability are passed to the view as its visible and enabled flags.
	 */
	@Override
	public void setEditable(boolean editable) {
		((ServiceOperationContract)getView()).setVisible(editable);
	}

	@Override
	public void setDeletable(boolean deletable) {
		((ServiceOperationContract)getView()).setEnabled(deletable);
	}

}
