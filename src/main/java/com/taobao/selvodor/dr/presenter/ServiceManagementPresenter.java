/*
 * Presents the user's own services as an expandable grouped list, binding each child row from its
 * model item. The item's status, punishment fields, listing flag and model type decide the row's
 * labels, colors and which controls are shown, and highLightPrice restyles the price text. The
 * edit and switch buttons log a click through UTHelper and then call the view. doPauseService
 * picks the model's pause or resume call based on its flag, and the two notify methods pass that
 * flag back to the view.
 */
package com.taobao.selvodor.dr.presenter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.selvodor.dr.contract.ServiceManagementContract;
import com.taobao.selvodor.dr.model.ServiceManagementListModel;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ServiceManagementPresenter
        extends AbstractGroupedListPresenter<ServiceManagementContract.View, ServiceManagementContract.Model>
        implements ServiceManagementContract.Presenter {

    @Override
    public ServiceManagementContract.Model produceModel() {
        // Returns a new ServiceManagementListModel on each call; the rest of this class reads it
        // through getModel().
        return new ServiceManagementListModel();
    }

    public ServiceManagementPresenter(ServiceManagementContract.View view) {
        super(view);
    }

    @Override
    public View getGroupItemView(int index, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a holder; a recycled row already has one in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_management_group_item, null);
            GroupViewHolder viewHolder = new GroupViewHolder((ViewGroup)convertView);
            convertView.setTag(viewHolder);
        }

        // Binding a group row also asks the view to expand that group, so every drawn group is
        // shown open.
        Contract.GroupedListModel.Group<ServiceManagementListItem> group = getModel().getGroup(index);

        GroupViewHolder viewHolder = (GroupViewHolder)convertView.getTag();
        viewHolder.title.setText(group.getType());
        //默认展开
        getView().expandGroup(index);
        return convertView;
    }

    @Override
    public View getChildItemView(int group, int index, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_dr_service_management_list_item, null);
            ViewHolder viewHolder = new ViewHolder((ViewGroup) convertView);
            convertView.setTag(viewHolder);
        }

        final ServiceManagementListItem serviceManagementListItem = getModel().getChildItem(group, index);

        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        // Only the first child of a group hides its top divider: index 0 has none, and index 1
        // onward shows one.
        if (index == 0) {
            viewHolder.topDivider.setVisibility(View.GONE);
        } else {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        }
        viewHolder.icon.setImageUrl(serviceManagementListItem.getPicUri());
        viewHolder.title.setText(serviceManagementListItem.getCategoryName());
        // Status 0 means running and -2 means paused. Any other value is drawn like paused but
        // with the unknown label. Each branch sets the same five properties, so a recycled row
        // keeps nothing from its previous item.
        if (serviceManagementListItem.getStatus() == 0) {//开启中
            viewHolder.status.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_status_on));
            viewHolder.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_00b4a4));
            viewHolder.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_on));
            viewHolder.switchButton.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_stop));
            viewHolder.price.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_red_f3304b));
        } else if (serviceManagementListItem.getStatus() == -2) {//暂停中
            viewHolder.status.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_status_off));
            viewHolder.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            viewHolder.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_off));
            viewHolder.switchButton.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_resume));
            viewHolder.price.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_666666));
        }
        else {//未知状态
            viewHolder.status.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_status_unknown));
            viewHolder.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            viewHolder.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_off));
            viewHolder.switchButton.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_resume));
            viewHolder.price.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_666666));
        }

        // If either punishment field is non-empty, this overrides the status branch above: the
        // switch text becomes the tips, the switch is greyed out and disabled, and the status
        // label shows the message. The enabled branch leaves the switch text as the status branch
        // set it.
        if(TextUtils.isEmpty(serviceManagementListItem.getPunishMsg())
                && TextUtils.isEmpty(serviceManagementListItem.getPunishTips())){
            viewHolder.switchButton.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_00b4a4));
            viewHolder.switchButton.setBackgroundResource(R.drawable.selvodor_ui_grey_fill_button_selector);
            viewHolder.switchButton.setEnabled(true);
        }else{
            viewHolder.switchButton.setText(serviceManagementListItem.getPunishTips());
            viewHolder.switchButton.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_bbbbbb));
            viewHolder.switchButton.setBackgroundResource(R.color.selvodor_ui_color_gray_f4f4f4);
            viewHolder.switchButton.setEnabled(false);
            viewHolder.status.setText(serviceManagementListItem.getPunishMsg());
            viewHolder.status.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            viewHolder.status.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.selvodor_dr_service_management_item_status_off));
        }

        viewHolder.detail.setText(serviceManagementListItem.getSubhead());
        // The plain text is set first. highLightPrice replaces it with a styled version only when
        // the text is non-empty, so an empty price stays as set here.
        viewHolder.price.setText(serviceManagementListItem.getPriceTxt());
        highLightPrice(serviceManagementListItem.getPriceTxt(), viewHolder.price);
        // A value of 0 shows both the divider and the switch. Any other value hides both, so the
        // switch cannot be pressed on that row.
        if (serviceManagementListItem.getIsLowerFrame() == 0) {//上架状态，可以修改状态
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.switchButton.setVisibility(View.VISIBLE);
        } else{//下架状态
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.switchButton.setVisibility(View.GONE);
        }

        //模型类型为4或11时展示“查看”按钮，其余展示“去修改”按钮
        if (serviceManagementListItem.getModelType() == Integer.parseInt("4")
                ||serviceManagementListItem.getModelType() == Integer.parseInt("11")) {
            viewHolder.edit.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_look));
        } else {
            viewHolder.edit.setText(parent.getContext().getText(R.string.selvodor_dr_service_management_item_edit));
        }
        // Both listeners are reassigned on every bind and capture the final item, so a click
        // always acts on the item currently bound to the row. Edit passes the category code, model
        // type and service id to the view.
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.ctrlClicked(null, "Page_Service_Manager_Edit_Button", "index=" + serviceManagementListItem.getServiceId(), "content=" + serviceManagementListItem.getCategoryName());
                getView().jumpToEditPatientService(serviceManagementListItem.getCategoryCode(), serviceManagementListItem.getModelType(), serviceManagementListItem.getServiceId());
            }
        });
        viewHolder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time. Status 0 asks the view to confirm a pause
                // (true), -2 asks it to confirm a resume (false), and any other status does
                // nothing.
                if(serviceManagementListItem.getStatus() == 0){
                    UTHelper.ctrlClicked(null, "Page_Service_Manager_Halt_Button", "index=" + serviceManagementListItem.getServiceId(), "content=" + serviceManagementListItem.getCategoryName());
                    getView().confirmPauseOrResumeService(true, serviceManagementListItem.getServiceId(), serviceManagementListItem.getCategoryCode());
                } else if(serviceManagementListItem.getStatus() == -2){
                    getView().confirmPauseOrResumeService(false, serviceManagementListItem.getServiceId(), serviceManagementListItem.getCategoryCode());
                }
            }
        });

        return convertView;
    }

    /**
     * Rebuilds the price as the "¥" sign followed by each dash-separated price that contains a
     * dot. In each kept price, the digits just before the dot and the dot itself are enlarged; the
     * result then replaces tv's text.
     */
    private void highLightPrice(String text, TextView tv) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The builder starts with the currency sign, so if no piece contains a dot the result is
        // just "¥".
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("¥");

        //把文本中的 单价以及 -（最低价：- 最高价） 分割出来
        String[] prices = text.split("-");
        // Counts only the pieces that are kept, so a dash is inserted only between two kept
        // prices; pieces without a dot are dropped entirely.
        int index = 0 ;
        for (String price : prices) {
            int stopIndex = price.indexOf(".");
            if (stopIndex >= 0) {
                int startIndex = 0;
                // Scans left from just before the first dot to find the first non-digit. Position
                // 0 is never tested, so startIndex stays 0 unless a non-digit sits at position 1
                // or later. For "10.00", stopIndex is 2 and startIndex stays 0.
                for (int i = stopIndex - 1; i > 0; i--) {
                        if (!Character.isDigit(price.charAt(i))) {
                            startIndex = i + 1;
                            break;
                        }
                    }
                    //整数部分及小数点放大显示
                    SpannableString spannableString = new SpannableString(price);
                // The value 18 with dip set to true means 18 density-independent pixels. The span
                // runs from startIndex up to and including the dot, for example "10." within
                // "10.00".
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(sizeSpan, startIndex, stopIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (index > 0) { // 对于p1 - p2 需要补上中间的 -
                    stringBuilder.append("-");
                    }
                    stringBuilder.append(spannableString);
                index++;
            }
        }
        // Example: "10.00-20.50" becomes "¥10.00-20.50" with "10." and "20." enlarged, while "80"
        // becomes just "¥".
        tv.setText(stringBuilder);
    }

    @Override
    public void doPauseService(boolean pauseOrResume, long serviceId, String categoryCode) {
        // true pauses and false resumes, the same meaning the flag has in
        // confirmPauseOrResumeService.
        if(pauseOrResume){
            getModel().pauseService(serviceId, categoryCode);
        }else{
            getModel().resumeService(serviceId, categoryCode);
        }
    }

    @Override
    public void notifyPauseOrResumeSuccess(boolean pauseOrResume) {
        // Forwards the pause/resume flag to the view unchanged; the failure path below does the
        // same.
        getView().showPauseOrResumeSuccess(pauseOrResume);
    }

    @Override
    public void notifyPauseOrResumeFail(boolean pauseOrResume) {
        getView().showPauseOrResumeFail(pauseOrResume);
    }

    /**
     * Caches the group title view; it is created only in getGroupItemView.
     */
    public class GroupViewHolder{

        private GroupViewHolder(ViewGroup view) {
            title = (TextView) view.findViewById(R.id.service_management_group_title);
        }

        private TextView title;

    }

    /**
     * Caches every view that getChildItemView sets; it is created once per inflated row and kept
     * in the row tag.
     */
    public class ViewHolder {

        private ViewHolder(ViewGroup view) {
            icon = (JKUrlImageView) view.findViewById(R.id.service_management_item_icon);
            title = (TextView)view.findViewById(R.id.service_management_item_title);
            status = (TextView)view.findViewById(R.id.service_management_item_status);
            detail = (TextView)view.findViewById(R.id.service_management_item_detail);
            price = (TextView)view.findViewById(R.id.service_management_item_price);
            edit = (TextView)view.findViewById(R.id.service_management_item_edit);
            switchButton = (TextView)view.findViewById(R.id.service_management_item_switch);
            divider = view.findViewById(R.id.service_management_item_divider);
            topDivider = view.findViewById(R.id.service_management_item_top_divider);
        }

        private JKUrlImageView icon;
        private TextView title;
        private TextView status;
        private TextView detail;
        private TextView price;
        private TextView edit;
        private TextView switchButton;
        private View divider;
        private View topDivider;
    }
}
