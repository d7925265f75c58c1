/*
 * Renders one revisit patient message row: avatar, name, a combined gender and age line, the last
 * message time and text, an unread badge, and a swipe menu with a delete button. getView casts
 * data to ContactItem and binds only when its contact is present; the item's selected flag hides
 * the divider. bindContact attaches a RevisitDeleteClickListener to the swipe menu and a
 * RevisitMessageClickListener to the jump layout, and both keep the bound ContactsItem. The view
 * holder is created once per inflated view and kept in its tag.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.adapter.provider.ContactItem;

public class RevisitPatientProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        View view;
        RevisitPatientViewHolder holder;
        ContactItem contactItem = (ContactItem) data;

        if (convertView == null) {
            view = inflater.inflate(PortalResources.Layout2.selvodor_dr_portal_home_revisit_patient_msg_provider, null, false);
            holder = new RevisitPatientViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RevisitPatientViewHolder)view.getTag();
        }

        if (contactItem.contact != null) {
            bindContact(context, holder, contactItem.contact);
            // A selected row hides its divider. Both branches set visibility, so a recycled row
            // never keeps the previous state.
            if (contactItem.selected) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    private void bindContact(Context context, RevisitPatientViewHolder holder, ContactsItem item) {
        String genderAndAge;

        holder.head.setImageUrl(item.patientPic);
        holder.name.setText(item.name);

        // There are four cases. Gender "F" with age 30 gives "F,30岁", gender alone gives "F", and
        // age alone gives "30岁"; otherwise the text is empty. A null age, or an age of zero or
        // less, counts as missing.
        if (!TextUtils.isEmpty(item.gender) && item.age != null && item.age > 0) {
            genderAndAge = item.gender + "," + item.age + "岁";
        } else if (!TextUtils.isEmpty(item.gender)) {
            genderAndAge = item.gender;
        } else if (item.age != null && item.age > 0) {
            genderAndAge = item.age + "岁";
        } else {
            genderAndAge = "";
        }

        holder.genderAndAge.setText(genderAndAge);

        holder.time.setText(item.lastSendTime);
        holder.content.setText(item.lastContent);

        // A null or 0 count hides the badge, a count above 99 shows "99+", and any other count
        // shows the number. For example, 5 shows "5" and 120 shows "99+".
        if (item.serverUnreadCount == null || item.serverUnreadCount == 0) {
            holder.unread.setVisibility(View.GONE);
        } else if (item.serverUnreadCount > 99) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText("99+");
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(item.serverUnreadCount + "");
        }

        // The delete button is created on every bind and both listeners are replaced each time, so
        // a recycled row acts on the item it now shows.
        holder.swipeMenu.createDeleteButton();
        holder.swipeMenu.setOnDeleteButtonClickListener(new RevisitDeleteClickListener(this, holder, context, item));
        holder.jumpLayout.setOnClickListener(new RevisitMessageClickListener(this, context, item));
    }

    /**
     * Holds direct references to the row's children. The avatar is switched to circular display
     * once, when the holder is created.
     */
    class RevisitPatientViewHolder {
        public View rootView;
        public SwipeMenuLayout swipeMenu;
        public View jumpLayout;
        public JKUrlImageView head;
        public TextView name;
        public TextView genderAndAge;
        public TextView time;
        public TextView content;
        public TextView unread;
        public View divider;

        public RevisitPatientViewHolder(View contentView) {
            this.rootView = contentView;
            swipeMenu = (SwipeMenuLayout)contentView.findViewById(PortalResources.Id.swipe_menu_layout);
            jumpLayout = contentView.findViewById(PortalResources.Id.jump_layout);
            head = (JKUrlImageView)contentView.findViewById(PortalResources.Id.head);
            head.setFastCircleViewFeature();
            name = (TextView)contentView.findViewById(PortalResources.Id.name);
            genderAndAge = (TextView)contentView.findViewById(PortalResources.Id.gender_and_age);
            time = (TextView)contentView.findViewById(PortalResources.Id.time);
            content = (TextView)contentView.findViewById(PortalResources.Id.content);
            unread = (TextView)contentView.findViewById(PortalResources.Id.unread);
            divider = contentView.findViewById(PortalResources.Id.divider);
        }
    }
}
