/*
 * Lists the colour strings from the AppResources.DialogActions.colors string array as
 * ALHHorizontalColorTabelItemView cells. It tracks one selected position, which getView draws as
 * checked. selectColor moves the selection by colour value, and getSelectedColor reads it back.
 */
package com.briretec.video.framework.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.briretec.video.AppResources;
import com.briretec.video.framework.view.ALHHorizontalColorTabelItemView;

import java.util.ArrayList;
import java.util.List;

public class ColorTableAdapter extends BaseAdapter {
    private Context context;
    private List<String> colors;

    /**
     * Starts at 0, so the first colour shows as checked before any selection is made.
     */
    private int selectedIndex;

    public ColorTableAdapter(Context context) {
        colors = new ArrayList<>();
        this.context = context;
        loadColors();
    }

    /**
     * Appends to the existing list rather than replacing it; the constructor calls it once.
     */
    public void loadColors() {
        String[] colorTable = context.getResources().getStringArray(AppResources.DialogActions.colors);
        for (int i = 0; i < colorTable.length; i++) {
            colors.add(colorTable[i]);
        }
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0l;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ALHHorizontalColorTabelItemView colorView;
        if (convertView == null) {
            convertView = new ALHHorizontalColorTabelItemView(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        colorView = (ALHHorizontalColorTabelItemView) convertView;
        String color = (String) getItem(position);
        colorView.setColor(color);
        // Both branches set the checked state because a recycled cell may still show the state of
        // an earlier position.
        if (selectedIndex == position) {
            colorView.setChecked(true);
        } else {
            colorView.setChecked(false);

        }
        return convertView;
    }

    /**
     * Does not refresh the list, so call notifyDataSetChanged afterwards, as selectColor does.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Throws if selectedIndex lies outside the list, since getItem indexes the list directly.
     */
    public String getSelectedColor() {
        return (String) getItem(selectedIndex);
    }

    /**
     * 由颜色值选择
     *
     * @param color 颜色值
     * @return 选中的位置, 找不到时返回 -1
     */
    public int selectColor(String color) {
        // indexOf takes the first equal string. When nothing matches, both the selection and the
        // list are left unchanged.
        int index = colors.indexOf(color);
        if (index < 0) {
            return -1;
        }
        setSelectedIndex(index);
        notifyDataSetChanged();
        return index;
    }
}
