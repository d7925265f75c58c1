/*
 * Shows doctor search results in a RecyclerView, each row with name, title, hospital and
 * department, a round avatar and a checkbox. A row click goes to SearchClickListener, which
 * toggles the box; the box change goes to SearchCheckedListener, which passes real changes to the
 * ItemCheckListener set here. The adapter itself does not change a bean's checked flag, so the
 * listener's receiver decides that. The item list is held by reference, so the caller changes it
 * and notifies the adapter.
 */
package com.briretec.meeting.contacts.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.meeting.R;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.contacts.AHMeetingContactLinearLayout;
import com.briretec.meeting.contacts.DoctorItemBean;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class ContactsSearchAdapter extends RecyclerView.Adapter {
    List<DoctorItemBean> items;
    private int layoutRes;
    ItemCheckListener listener;

    public ContactsSearchAdapter(@LayoutRes int layoutRes, List<DoctorItemBean> items) {
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast holds.
        bindHolder((AHBaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @NonNull
    public AHBaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, as RecyclerView attaches
        // rows itself.
        return new AHBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void bindHolder(@NonNull AHBaseViewHolder holder, int position) {
        DoctorItemBean item = items.get(position);
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getPosition());
        ((TextView) holder.getView(R.id.tv_description)).setText(item.getHospital() + " " + item.getDepartment());
        JKUrlImageView imageview_header = (JKUrlImageView) holder.getView(R.id.imageview_header);
        imageview_header.setFastCircleViewFeature();
        imageview_header.setImageUrl(item.getPic());

        CheckBox cb = (CheckBox) holder.getView(R.id.cb);
        // The new listener is set before setChecked and ignores states equal to the bean's, so
        // restoring the bound state does not reach ItemCheckListener.
        cb.setOnCheckedChangeListener(new SearchCheckedListener(this, item, position));
        cb.setEnabled(item.isCheckedEnable());
        // For disabled items only the enabled flag is set; the box's checked state is not touched
        // here.
        if (item.isCheckedEnable()) {
            cb.setChecked(item.isChecked());
        }

        AHMeetingContactLinearLayout ll = (AHMeetingContactLinearLayout) holder.getView(R.id.ll_item);
        ll.setOnClickListener(new SearchClickListener(this, item, cb));

    }

    /**
     * With no listener set, checkbox changes are dropped.
     */
    public void setItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    public interface ItemCheckListener {
        /**
         * Receives the new state, the box, the position captured at bind time and the item.
         */
        void onItemChecked(boolean isChecked, CompoundButton buttonView, int position, DoctorItemBean item);
    }
}
