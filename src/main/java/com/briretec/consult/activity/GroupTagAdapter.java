/*
 * Adapts the quick-reply group options to a tag layout and adds one trailing tag after the real
 * groups that acts as the add button. Positions below the list size map to group options, and the
 * last position maps to null. createTagView turns null into the add tag and turns an option into a
 * tag styled by its selected flag.
 */
package com.briretec.consult.activity;

import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagAdapter;

import java.util.List;

class GroupTagAdapter extends TagAdapter {
    final AddQuickReplyActivity activity;

    GroupTagAdapter(AddQuickReplyActivity activity, List<AddQuickReplyActivity.QuickReplyGroupOption> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View getView(AHTagLayout parent, int position, Object o) {
        return createTagView(parent, position, (AddQuickReplyActivity.QuickReplyGroupOption) o);
    }

    @Override
    public Object getItem(int i) {
        return getGroupItem(i);
    }

    // one extra slot for the trailing "add" tag
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    public AddQuickReplyActivity.QuickReplyGroupOption getGroupItem(int pos) {
        // With three groups getCount is 4, so position 3 and anything beyond it yields null, which
        // is the add slot.
        if(pos >= getCount() - 1) {
            return null;
        }
        return (AddQuickReplyActivity.QuickReplyGroupOption) super.getItem(pos);
    }

    public View createTagView(AHTagLayout parent, int pos, AddQuickReplyActivity.QuickReplyGroupOption item) {
        View view = activity.getLayoutInflater().inflate(R.layout.ah_consult_qr_groups_card_tag_item, parent, false);
        // Null marks the trailing add tag, which gets the plus icon, a fixed label and the add
        // background.
        if(item == null) {
            view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(android.R.id.text1)).setText("新增");
            view.findViewById(R.id.container1).setBackgroundResource(R.drawable.ah_consult_summary_tag_bg_add);
            return view;
        }

        view.findViewById(R.id.add).setVisibility(View.GONE);

        ((TextView)view.findViewById(android.R.id.text1)).setText(item.groupName);
        // Selected options get the checked background and primary text color; others get the
        // default background and gray text.
        view.findViewById(R.id.container1).setBackgroundResource(item.selected?R.drawable.ah_consult_summary_tag_bg_checked: R.drawable.ah_consult_summary_tag_bg);
        ((TextView)view.findViewById(android.R.id.text1)).setTextColor(activity.getResources().getColor(item.selected?R.color.ah_color_base_primary:R.color.ahui_color_gray_444444));
        return view;
    }

}
