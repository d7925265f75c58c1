/*
 * Shows a list of academic titles in a bottom list dialog and reports the tapped one to a
 * listener. The dialog and its adapter are built on the first showTitles call and then reused.
 * onItemClick therefore relies on showTitles having run first, both to reach the dialog it
 * dismisses and to have titles, the list last shown, for mapping a tapped row back to its data.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.view.BottomListDialog;
import com.taobao.ecoupon.adapter.AcademicTitleAdapter;
import com.taobao.ecoupon.business.out.AcademicTitleOutData;

import java.util.List;

public class AcademicTitlePicker implements AdapterView.OnItemClickListener {

    public interface OnTitleSelectedListener {
        void onTitleSelected(AcademicTitleOutData data);
    }

    /**
     * Created together with dialog, so it stays null until the first showTitles call.
     */
    AcademicTitleAdapter adapter;
    private Context context;
    private List<AcademicTitleOutData> titles;
    private BottomListDialog dialog;
    private OnTitleSelectedListener listener;


    public AcademicTitlePicker(Context context) {
        this.context = context;
    }


    /**
     * A null list is ignored, leaving any earlier dialog, adapter contents and titles unchanged.
     */
    public void showTitles(List<AcademicTitleOutData> datas) {
        if (datas == null) {
            return;
        }

        if (dialog == null) {
            dialog = new BottomListDialog(context, true);
            dialog.setOnItemClickListener(this);
            dialog.getListView().setDivider(new ColorDrawable(context.getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_e6e6e6)));
            dialog.getListView().setDividerHeight(1);
            adapter = new AcademicTitleAdapter(context);
            dialog.setAdapter(adapter);
            dialog.setTitle("学术职称类型");
            dialog.setCancelText("");
        }

        titles = datas;
        adapter.setTitles(datas);
        adapter.notifyDataSetChanged();
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, not the position, indexes titles; an id outside 0..size-1 is ignored and
        // leaves the dialog open, while a valid id closes it even with no listener set.
        if (titles != null && id >= 0 && id < titles.size()) {
            if (listener != null) {
                listener.onTitleSelected(titles.get((int) id));
            }
            dialog.dismiss();
        }
    }

    public void setOnTitleSelectedListener(OnTitleSelectedListener listener) {
        this.listener = listener;
    }
}
