/*
 * Presents the service categories a user can apply for as an expandable grouped list, with group
 * and child rows filled from the model that produceModel creates. Each row is inflated once, and
 * its view holder is stored in the row's tag so recycled rows skip the findViewById lookups.
 * Pressing a child row's apply button shows loading and asks the model to check the user's real
 * name for that category. The three DataListener callbacks pass the agreement URL, a failure or an
 * error on to the view.
 */
package com.taobao.selvodor.dr.presenter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.selvodor.dr.contract.ServiceApplyContract;
import com.taobao.selvodor.dr.model.ServiceApplyListModel;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ServiceApplyListPresenter
        extends AbstractGroupedListPresenter<ServiceApplyContract.View, ServiceApplyContract.Model>
        implements ServiceApplyContract.DataListener {

    private static final String TAG = "ServiceApplyListPresenter";
    @Override
    public ServiceApplyContract.Model produceModel() {
        // Returns a new ServiceApplyListModel on each call; the rest of this class reads the model
        // only through getModel().
        return new ServiceApplyListModel();
    }

    public ServiceApplyListPresenter(ServiceApplyContract.View view) {
        super(view);
    }

    @Override
    public View getGroupItemView(int index, boolean isExpanded, View convertView, ViewGroup parent) {

        Log.d(TAG, "getGroupItemView groupIndex:" + index + ", isExpanded:" + isExpanded + ", convertView==null:" + (convertView == null));
        // Only a freshly inflated row gets a holder. A recycled convertView already carries one in
        // its tag, and the cast further down relies on that.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_apply_group_item, null);
            GroupViewHolder viewHolder = new GroupViewHolder((ViewGroup)convertView);
            convertView.setTag(viewHolder);
        }
        Log.d(TAG, "getGroupItemView convertView==null:" + (convertView == null));

        // Binding a group row also asks the view to expand that group, so every group that gets
        // drawn is shown open.
        Contract.GroupedListModel.Group<ServiceManagementListItem> group = getModel().getGroup(index);

        GroupViewHolder viewHolder = (GroupViewHolder)convertView.getTag();
        viewHolder.title.setText(group.getType());
        //默认展开
        getView().expandGroup(index);
        return convertView;
    }

    @Override
    public View getChildItemView(int group, int index, boolean isExpanded, View convertView, ViewGroup parent) {

        Log.d(TAG, "getChildItemView groupIndex:" + group + ",index:" + index + "isExpanded:" + isExpanded + ", convertView==null:" + (convertView == null));
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_apply_list_item, null);
            ViewHolder viewHolder = new ViewHolder((ViewGroup) convertView);
            convertView.setTag(viewHolder);
        }
        Log.d(TAG, "getChildItemView convertView==null:" + (convertView == null));

        // Final so the click listener below can capture it. The listener is replaced on every
        // bind, so a recycled row always acts on its current item.
        final ServiceManagementListItem service = getModel().getChildItem(group, index);
        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        viewHolder.icon.setImageUrl(service.getPicUri());
        viewHolder.title.setText(service.getCategoryName());
        viewHolder.detail.setText(service.getSubhead());
        // Hides the divider under the last child of each group. With 3 children, index 2 gets GONE
        // while 0 and 1 stay VISIBLE. Both branches set visibility because a recycled row may
        // still hold the other state.
        if (index == getModel().getChildCount(group) - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown first, then the model starts the real-name check, keyed by the
                // item's category code rather than its name.
                getView().showLoading();
                getModel().checkAliPayRealName(service.getCategoryCode());
            }
        });
        return convertView;
    }

    @Override
    public void notifyAgreementUrl(String url, String id) {
        // Passes the agreement URL and its id to the view unchanged.
        getView().jumpToAgreementAcceptance(url, id);
    }

    @Override
    public void notifyCheckAliPayRealNameFailed(String errMsg) {
        // A failed check is routed to jumpToAliPayCheckFailed, while an error goes to
        // showCheckAliPayError.
        getView().jumpToAliPayCheckFailed(errMsg);
    }

    @Override
    public void notifyCheckAliPayRealNameError(String errMsg) {
        getView().showCheckAliPayError(errMsg);
    }

    /**
     * Caches the group title view and is created only in getGroupItemView.
     */
    public class GroupViewHolder{

        private GroupViewHolder(ViewGroup view) {
            title = (TextView) view.findViewById(R.id.service_apply_group_title);
        }

        private TextView title;

    }

    /**
     * Caches the child row's views; it is created only in getChildItemView and kept in the row
     * tag.
     */
    public class ViewHolder {

        private ViewHolder(ViewGroup view) {
            title = (TextView)view.findViewById(R.id.service_apply_item_title);
            icon = (JKUrlImageView) view.findViewById(R.id.service_apply_item_icon);
            detail = (TextView)view.findViewById(R.id.service_apply_item_detail);
            apply = (Button)view.findViewById(R.id.service_apply_item_apply);
            divider = view.findViewById(R.id.service_apply_item_divider);
        }

        private TextView title;
        private JKUrlImageView icon;
        private TextView detail;
        private Button apply;
        private View divider;

    }
}
