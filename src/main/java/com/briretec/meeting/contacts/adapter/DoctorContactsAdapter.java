/*
 * Binds the doctor contact list, which mixes pinyin header rows of type 0 with doctor rows, on top
 * of BaseContactsAdapter. getItemView reuses or inflates the layout for the row type, then binds
 * the section label and the row. Doctor rows get an avatar, text fields and a checkbox whose
 * changes flow through ContactCheckedListener, while a row click goes through
 * ContactCheckBoxClickListener, which reads checkedCount to limit new checks. As doctor rows bind,
 * each one's position is recorded in pinyinPositions.
 */
package com.briretec.meeting.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briretec.client.meeting.R;
import com.briretec.meeting.contacts.AHMeetingContactLinearLayout;
import com.briretec.meeting.contacts.DoctorItemBean;
import com.briretec.meeting.contacts.data.BaseContacts;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorContactsAdapter extends BaseContactsAdapter<DoctorItemBean> {

    /**
     * Maps user id to the last position at which that doctor was bound; doctors whose rows were
     * never shown are absent.
     */
    Map<String, Integer> pinyinPositions = new HashMap<>();

    /**
     * Read only by ContactCheckBoxClickListener's limit test; it changes only through the
     * constructor and setCheckedCount.
     */
    int checkedCount = -1;

    public DoctorContactsAdapter(Context context, List<DoctorItemBean> list, int checkedCount) {
        super(context, list);
        this.checkedCount = checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    @Override
    protected void bindItemView(BaseContacts contact, View contactView, int position) {

        DoctorItemBean item = (DoctorItemBean)contact;

        // Header rows only carry the pinyin text and return before any doctor view is looked up.
        if(getItemViewType(position) == 0) {

            TextView tvPinyin = ViewFinder.findViewCached(contactView, R.id.tv_pingyin);
            tvPinyin.setText(item.getPinyin());

            return;
        }

        JKUrlImageView imageview_header = ViewFinder.findViewCached(contactView, R.id.imageview_header);
        imageview_header.setFastCircleViewFeature();
        imageview_header.setImageUrl(item.getPic());

        TextView text_view = ViewFinder.findViewCached(contactView, R.id.tv_name);
        text_view.setText(item.getName());

        TextView tv_title = ViewFinder.findViewCached(contactView, R.id.tv_title);
        tv_title.setText(item.getPosition());

        TextView tv_description = ViewFinder.findViewCached(contactView, R.id.tv_description);
        tv_description.setText(item.getHospital() + " " + item.getDepartment());

        CheckBox cb = ViewFinder.findViewCached(contactView, R.id.cb);

        bindCheckBox(cb, item, position);

        pinyinPositions.put(item.getUserId(), position);

        AHMeetingContactLinearLayout ll = ViewFinder.findViewCached(contactView, R.id.ll_item);
        // A fresh listener on each bind so the click acts on the contact now shown in this
        // recycled row.
        ll.setOnClickListener(new ContactCheckBoxClickListener(this, cb, contact));
    }

    @Override
    protected View getItemView(int position, View convertView) {
        BaseContacts contacts = getContact(position);
        View view;
        // ListView passes back a convertView of the same view type, so a header layout is not
        // rebound as a doctor row.
        if (convertView != null) {
            view = convertView;
        } else {
            if(getItemViewType(position) == 0) {
                view = View.inflate(context, R.layout.rtc_conference_contact_item_pinyin, null);
            }
            else {
                view = View.inflate(context, itemLayoutRes, null);
            }
        }

        bindSection(contacts, view, position);
        bindItemView(contacts, view, position);

        return view;
    }

    /**
     * The listener is replaced before setChecked: with the new ContactCheckedListener the bean
     * already matches so nothing is broadcast, and for disabled items it is null, so clearing a
     * recycled box notifies no one.
     */
    protected void bindCheckBox(CheckBox checkBox, DoctorItemBean item, int position) {

        if (item.isCheckedEnable()) {
            checkBox.setOnCheckedChangeListener(new ContactCheckedListener(this,item));
        } else {
            checkBox.setOnCheckedChangeListener(null);
        }

        if (item.isCheckedEnable()) {
            checkBox.setEnabled(true);
            checkBox.setChecked(item.isChecked());
        } else {
            checkBox.setChecked(false);
            checkBox.setEnabled(false);
        }
    }

    public Map<String, Integer> getPinyinPositions() {

        return pinyinPositions;
    }

    @Override
    public int getItemViewType(int position) {
        // Types must be 0 or 1 to fit getViewTypeCount; there is no null check, so a list must be
        // set before ListView asks.
        return contacts.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
