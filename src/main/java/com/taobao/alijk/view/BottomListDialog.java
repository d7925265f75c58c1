/*
 * A bottom sheet dialog that shows a title, a list filled by an adapter the caller supplies, and a
 * cancel label. The constructors inflate the layout once and pass it to the base dialog. setTitle,
 * setCancelText, setAdapter and setOnItemClickListener then fill it in. show does nothing until an
 * adapter has been set, and the cancel label dismisses the dialog through this class's own
 * onClick.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.ae.ResourceIds;
import com.briretec.client.uitils.DensityUtils;

public class BottomListDialog extends BaseDialog implements View.OnClickListener {
    protected TextView titleView;
    protected TextView cancelView;
    protected ListView listView;

    protected ListAdapter adapter;

    protected Context context;

    public BottomListDialog(Context context) {
        super(context);
        this.context = context;
        initView(false);
    }

    /**
     * @param needMiddleSpace 为 true 时在列表底部加一段 40dp 的空白
     */
    public BottomListDialog(Context context, boolean needMiddleSpace) {
        super(context);
        this.context = context;
        initView(needMiddleSpace);
    }


    /**
     * Inflates with no parent view and connects the cancel label to onClick before the view is
     * passed to setDialogView.
     */
    private void initView(boolean needMiddleSpace) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.Layout.selvodor_ui_bottom_list_dialog, null, false);
        listView = (ListView) view.findViewById(ResourceIds.Id.selvodor_ui_bottom_dialog_select_dialog_list);
        titleView = (TextView) view.findViewById(ResourceIds.Id.selvodor_ui_bottom_dialog_select_dialog_title);
        cancelView = (TextView) view.findViewById(ResourceIds.Id.selvodor_ui_bottom_dialog_select_dialog_cancel);

        cancelView.setOnClickListener(this);

        // The 40dp spacer is added as a list footer, so it scrolls with the rows; dipToPx converts
        // it to pixels for the device density.
        if(needMiddleSpace){
            View space = new View(context);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 40));
            space.setLayoutParams(param);
            listView.addFooterView(space);
        }

        setDialogView(view);
    }

    @Override
    public void show() {
        // With no adapter the call is ignored, so setAdapter must be called first.
        if(adapter == null) {
            return;
        }
        super.show();
    }

    public void setTitle(String title) {
        if(titleView == null) {
            return;
        }
        // A null or empty title hides the title view instead of showing a blank line.
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setCancelText(String text) {
        if(cancelView == null) {
            return;
        }

        cancelView.setText(text);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Passing null clears the stored adapter, which blocks show, but leaves in place whatever
        // adapter the list already has.
        if(this.adapter == null) {
            return;
        }
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if(listView == null) {
            return;
        }
        listView.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds.Id.selvodor_ui_bottom_dialog_select_dialog_cancel) {
            this.dismiss();
        }
    }
}
