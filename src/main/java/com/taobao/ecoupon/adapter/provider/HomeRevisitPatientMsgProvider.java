/*
 * Renders one row of a home-screen list of patient revisit messages. getItemView inflates or
 * reuses a row, keeps its ViewHolder in the view tag, and passes the ContactsItem inside a
 * HomePatientMsgItemBean to bindData. bindData fills the avatar, name, a combined gender/age
 * label, last send time, last content and an unread badge. Each bind also installs two click
 * handlers: a swipe-menu delete that asks ContactsListController to remove the contact's messages,
 * and a row tap that opens the consult detail screen with the contact's session and user ids. Both
 * handlers act only when DoctorAuthUtils.isUnSignedAndJumped returns false.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.DoctorAuthUtils;
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.adapter.itembean.HomePatientMsgItemBean;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class HomeRevisitPatientMsgProvider implements com.taobao.selvodor.adapter.provider.IViewProvider {
    /**
     * When this static hook is non-null, each method here hands its call to ipc$dispatch with its
     * signature string and arguments and skips its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Caches the row's child views once per inflated row, so reused rows skip findViewById; it is
     * stored as the row's tag.
     */
    private class ViewHolder{
        public SwipeMenuLayout swipeMenuLayout;
        public View jumpLayout;
        public JKUrlImageView head;
        public TextView name;
        public TextView genderAndAge;
        public TextView time;
        public TextView content;
        public TextView unread;
        public View divider;
        public View view;

        public ViewHolder(View convertView){
            this.view = convertView;
            swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_menu_layout);
            jumpLayout = convertView.findViewById(R.id.jump_layout);
            head = (JKUrlImageView) convertView.findViewById(R.id.head);
            // The avatar is switched to its circular mode once, at inflation, not on each bind.
            head.setFastCircleViewFeature();
            name = (TextView) convertView.findViewById(R.id.name);
            genderAndAge = (TextView) convertView.findViewById(R.id.gender_and_age);
            time = (TextView) convertView.findViewById(R.id.time);
            content = (TextView) convertView.findViewById(R.id.content);
            unread = (TextView) convertView.findViewById(R.id.unread);
            divider = convertView.findViewById(R.id.divider);
        }
    }

    @Override
    public View getItemView(final Context context, View view, LayoutInflater inflater, Object obj, int position) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch(
                "getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;",
                new Object[]{this, context, view, inflater, obj, new Integer(position)});
        }
        // The cast assumes only HomePatientMsgItemBean objects reach this provider; any other type
        // throws ClassCastException.
        HomePatientMsgItemBean item = (HomePatientMsgItemBean) obj;
        ViewHolder viewHolder;
        // A null view means there is no recycled row: inflate one without a parent and attach a
        // new holder as its tag. Otherwise the holder stored by an earlier call is read back.
        if (view == null) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.selvodor_dr_portal_home_revisit_patient_msg_provider, null, false));
            view = viewHolder.view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // When itemData is null nothing is bound and the divider keeps its previous state.
        if (item.itemData != null) {
            bindData(context, viewHolder, item.itemData);
            // The first item hides its divider and every other item shows it, which also resets
            // rows recycled from the first position.
            if (item.isFirst) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Sets every view from the contact item and replaces both click listeners. The listeners
     * capture context, holder and item, so a click acts on the item last bound to that row.
     */
    private void bindData(final Context context, final ViewHolder holder, final ContactsItem item) {
        if ($ipChange != null) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/provider/HomeRevisitPatientMsgProvider$ViewHolder;Lcom/taobao/alijk/dr/business/out/ContactsItem;)V", new Object[]{this, context, holder, item});
            return;
        }
        holder.head.setImageUrl(item.patientPic);
        holder.name.setText(item.name);
        String genderAndAge = "";
        // Builds the label from whichever parts are valid; age counts only when non-null and
        // positive. For example, gender "M" with age 30 gives "M,30岁", gender "M" with age 0 gives
        // "M", empty gender with age 30 gives "30岁", and neither gives an empty string.
        if (TextUtils.isEmpty(item.gender) || item.age == null || item.age.intValue() <= 0) {
            if (!TextUtils.isEmpty(item.gender)) {
                genderAndAge = item.gender;
            } else if (item.age != null && item.age.intValue() > 0) {
                genderAndAge = item.age + "岁";
            }
        } else {
            genderAndAge = item.gender + "," + item.age + "岁";
        }
        holder.genderAndAge.setText(genderAndAge);
        holder.time.setText(item.lastSendTime);
        holder.content.setText(item.lastContent);
        // Badge rule: null or 0 hides it, above 99 shows "99+", and anything else shows the count
        // itself. So 5 shows "5" and 150 shows "99+"; negative counts fall to the last branch and
        // are shown as they are.
        if (item.serverUnreadCount == null || item.serverUnreadCount.intValue() == 0) {
            holder.unread.setVisibility(View.GONE);
        } else if (item.serverUnreadCount.intValue() > 99) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText("99+");
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            TextView textView = holder.unread;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(item.serverUnreadCount);
            textView.setText(sb.toString());
        }
        // Runs on every bind, including rebinds of recycled rows; the listener set next replaces
        // the one from the previous item.
        holder.swipeMenuLayout.createDeleteButton();
        holder.swipeMenuLayout.setOnDeleteButtonClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    IpChange ipChange = $ipChange;
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Logs the click and closes the menu before the auth check, so the menu closes
                // even when the delete is not performed.
                UTHelper.ctrlClicked("Page_Home_Revisit_Prescribe_Msg_Delete_Button");
                holder.swipeMenuLayout.closeMenu();
                if (!DoctorAuthUtils.isUnSignedAndJumped(context)) {
                    ContactsListController.getInstance().deleteMessageByClientSubUserId(item.clientSubUserId);
                }
            }
        });
        holder.jumpLayout.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    IpChange ipChange = $ipChange;
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                UTHelper.ctrlClicked("Page_Home_Revisit_Prescribe_Msg_Button");
                // The bundle keys are read by the consult detail screen; dialogType and mergeType
                // are fixed strings for this list. The activity is opened by a class-name string,
                // so a renamed class is not caught at compile time.
                if (!DoctorAuthUtils.isUnSignedAndJumped(context)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("consultId", item.lastSessionId);
                    bundle.putString("userId", item.clientUserId);
                    bundle.putString("userIndexId", item.userIndexId);
                    bundle.putString("dialogType", "10");
                    bundle.putString("mergeType", "1");
                    ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, "com.taobao.alijk.activity.ConsultDetailActivity", bundle);
                }
            }
        });
    }
}
