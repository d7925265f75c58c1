/*
 * A bottom sheet for choosing one entry from a list of BottomSelectDialogItem rows, each drawn as
 * centred text or as a title with a radio button. Callers set the items, title, listener and, if
 * they want, custom resource ids; the BottomSheetDialog2 and its views are built lazily on the
 * first show that has items. Tapping a row records the choice, reports it through
 * ItemSelectListener and closes the sheet, while the cancel view closes it without a choice. The
 * inner adapter reads the shared items field directly, so replacing the list only needs a
 * data-change notification.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taobao.selvodor.model.BottomSelectDialogItem;
import com.taobao.alijk.res.BaseResources;
import com.taobao.ecoupon.view.BottomSheetDialog2;

import java.util.List;

public class BottomSelectDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;

    private BottomSheetDialog2 dialog;

    private TextView titleView;
    private ListView listView;

    private ItemAdapter adapter;

    private List<BottomSelectDialogItem> items;
    private BottomSelectDialogItem selectedItem;
    /**
     * Row height in pixels, set in createDialog to 45dp; it stays zero until the dialog has been
     * created.
     */
    private int itemHeight;
    private int textColor;

    private String title;

    /**
     * Zero means no custom layout was given, so createDialog falls back to the default layout and
     * view ids.
     */
    private int layoutResId = 0;
    private int titleResId = 0;
    private int cancelResId = 0;
    private int listResId = 0;

    private boolean singleChoice = false;           //是否是单选，默认不是
    private int checkboxResId = BaseResources.IconIds.jk_checkbox_selector;

    private ItemSelectListener listener;

    public interface ItemSelectListener {
        void onItemSelected(int location, BottomSelectDialogItem item);
    }

    public BottomSelectDialog(Context context) {
        this.context = context;
        textColor = context.getResources().getColor(BaseResources.ColorIds.selvodor_ui_color_green_00b4a4);
    }

    /**
     * Builds the sheet on the first show. The title, resource ids and items set earlier are read
     * here, so setResIds only takes effect if it is called before the first show.
     */
    private void createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (45 * density);

        dialog = new BottomSheetDialog2(context);

        if(layoutResId == 0) {
            setResIds(BaseResources.LayoutIds.selvodor_ui_bottom_select_dialog, BaseResources.ViewIds.selvodor_ui_bottom_dialog_select_dialog_list, BaseResources.ViewIds.selvodor_ui_bottom_dialog_select_dialog_title, BaseResources.ViewIds.selvodor_ui_bottom_dialog_select_dialog_cancel);
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        listView = (ListView) view.findViewById(listResId);
        titleView = (TextView) view.findViewById(titleResId);
        View cancelView = view.findViewById(cancelResId);

        cancelView.setOnClickListener(this);


        // When the rows would be taller than half the screen, the list is capped at half the
        // screen. At density 2 each row is 90px, so on a 1920px screen eleven rows (990px) exceed
        // 960px and the list height becomes 960.
        int totalHeight = (itemHeight * items.size());
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if(totalHeight > screenHeight / 2) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            if(layoutParams != null ) {
                layoutParams.height = screenHeight / 2;
            }
        }
        dialog.setWrapContent(view);

        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Applies a title that was set before the title view existed.
        setTitle(title);
    }

    public void setResIds(int layoutId, int listId, int titleId, int cancelId) {
        layoutResId = layoutId;
        listResId = listId;
        titleResId = titleId;
        cancelResId = cancelId;
    }

    public void show() {
        // A null or empty item list makes show do nothing, and the dialog is not created.
        if(items==null||items.isEmpty()){
            return;
        }
        if(dialog == null) {
            createDialog();
        }
        if(dialog != null) {
            dialog.show();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if(titleView == null) {
            return;
        }
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setItems(List<BottomSelectDialogItem> items) {
        this.items = items;
        // Before the dialog exists only the field is stored. Afterwards the adapter is notified
        // and the list height is set to one itemHeight plus one pixel per row; for example, three
        // rows of 90px give 273px.
        if(adapter != null && listView != null && this.items != null) {
            adapter.notifyDataSetChanged();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = this.items.size() * itemHeight + this.items.size();
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is recorded and the sheet dismissed only when a listener is set; with no
        // listener a tap does nothing.
        if(listener != null) {
            selectedItem = items.get(position);
            listener.onItemSelected(position, selectedItem);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Compared against the configured cancel id, so a custom layout's cancel view also closes
        // the sheet.
        if(v.getId() == cancelResId) {
            dismiss();
        }
    }

    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if(items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row is built only when no recycled view is offered; the holder stored as its
            // tag lets recycled rows skip the findViewById lookups.
            if(convertView == null) {
                holder = new ViewHolder();
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                // Single-choice rows come from a layout with a radio button whose background is
                // checkboxResId. Otherwise the row is a bare centred TextView sized to itemHeight.
                if (singleChoice) {
                    view = LayoutInflater.from(context).inflate(BaseResources.LayoutIds.selvodor_ui_chose_item, null, false);
                    holder.titleView = (TextView) view.findViewById(BaseResources.ViewIds.single_chose_item_title);
                    holder.radioButton = (RadioButton) view.findViewById(BaseResources.ViewIds.single_chose_item_radio);
                    holder.radioButton.setBackgroundResource(checkboxResId);
                } else {
                    holder.titleView = new TextView(context);
                    holder.titleView.setLayoutParams(lp);
                    holder.titleView.setGravity(Gravity.CENTER);
                    view = holder.titleView;
                }
                holder.titleView.setTextColor(textColor);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            BottomSelectDialogItem item = items.get(position);
            holder.titleView.setText(item.getItemContent());

            // The radio state is only changed once a selection exists; before that, rows keep
            // whatever checked state their view already had.
            if (singleChoice && holder.radioButton != null && selectedItem != null) {
                if (selectedItem.equals(item)) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
            }

            return view;
        }

        private class ViewHolder {
            private TextView titleView;
            private RadioButton radioButton;
        }
    }

}
