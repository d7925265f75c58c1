/*
 * A bottom sheet dialog that shows a list of text menu rows, with the confirm button restyled to
 * act as a cancel button. The constructor styles the inherited dialog and attaches an inner
 * adapter. setData swaps the shared string array and tells the adapter to refresh, and the adapter
 * builds one TextView row per entry.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.manager.R;
import com.taobao.alijk.view.BottomListDialog;

public class BottomMenuDialog extends BottomListDialog implements View.OnClickListener {

    /**
     * Created at field initialisation so it already exists when the constructor passes it to
     * setAdapter.
     */
    private MenuAdapter mAdapter = new MenuAdapter();
    /**
     * Stays null until setData is called, and the adapter treats null as an empty list.
     */
    private String[] mDataList;

    public BottomMenuDialog(Context context) {
        super(context);
        setAdapter(mAdapter);
        mConfirmView.setBackgroundResource(R.color.ahui_color_white);
        mConfirmView.setTextColor(getContext().getResources().getColor(R.color.ahui_color_c3));
        findViewById(R.id.selvodor_ui_bottom_dialog_select_btn_divider).setVisibility(View.VISIBLE);
        setTitle(null);
        setConfirmText("取消");
        getContentView().setBackgroundResource(R.drawable.ah_dialog_top_round_bg);
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show up after the next
     * refresh.
     */
    public void setData(String[] menuList) {
        mDataList = menuList;
        mAdapter.notifyDataSetChanged();
    }

    
    public class MenuAdapter extends BaseAdapter {

        private MenuAdapter() {}

        @Override
        public int getCount() {
            // A null array yields zero rows, so getView is never asked for a position.
            return mDataList == null ? 0 : mDataList.length;
        }

        @Override
        public String getItem(int position) {
            return mDataList == null ? null : mDataList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             // Rows are built only when no view is recycled, with a 48dp height and 15dp side
             // padding converted to pixels.
             if (convertView == null) {
                 TextView textView = new TextView(getContext());
                 AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                         AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 48));
                 textView.setLayoutParams(params);
                 textView.setGravity(Gravity.CENTER_VERTICAL);
                 textView.setTextColor(getContext().getResources().getColor(R.color.ahui_color_c2));
                 textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                 textView.setBackgroundResource(R.drawable.ah_consult_white_menu_bg);
                 textView.setPadding(DensityUtils.dip2px(getContext(), 15), 0, DensityUtils.dip2px(getContext(), 15), 0);
                 convertView = textView;
             }
             ((TextView)convertView).setText(getItem(position));
            return convertView;
        }
    }
}
