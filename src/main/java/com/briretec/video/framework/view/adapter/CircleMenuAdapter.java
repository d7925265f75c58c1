/*
 * Backs a circular menu with one ALHCircleMenuButton per ButtonConfig, held in a list that the
 * owner sets or extends. getView maps each config onto a button. The visible flag chooses between
 * the rounded, bordered avatar style and the plain icon style, and a non-empty iconPath takes
 * priority over selectedDrawable.
 */
package com.briretec.video.framework.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briretec.video.framework.view.ALHCircleMenuButton;
import com.briretec.video.framework.view.ALHRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleMenuAdapter extends BaseAdapter {
    private Context context;
    private List<ALHCircleMenuButton.ButtonConfig> buttonItems;

    public CircleMenuAdapter(Context context) {
        this.context = context;
    }

    public void setButtonItems(List<ALHCircleMenuButton.ButtonConfig> buttonItems) {
        this.buttonItems = buttonItems;
    }

    public List<ALHCircleMenuButton.ButtonConfig> getButtonItems() {
        return buttonItems;
    }

    @Override
    public int getCount() {
        return buttonItems != null ? buttonItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getButtonItem(position);
    }

    /**
     * Returns null rather than throwing when the list is null or the position falls outside
     * 0..size-1.
     */
    public ALHCircleMenuButton.ButtonConfig getButtonItem(int position) {
        return buttonItems != null && position >= 0 && position < buttonItems.size()
                ? buttonItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ALHCircleMenuButton.ButtonConfig item = buttonItems.get(position);
        if (convertView == null) {
            convertView = new ALHCircleMenuButton(context);
            // The padding is applied only when a button is first built, so a recycled button keeps
            // the padding of the item it was created for.
            convertView.setPadding(item.textResId > 0 ? item.textResId : 0, 0, 0, 0);
        }
        ALHCircleMenuButton circleButton = (ALHCircleMenuButton) convertView;
        if (item != null && circleButton != null) {
            circleButton.setName(item.selectedPath);
            // Visible items switch the button to its rounded image view and style it with
            // center-crop, a white border, type 0 and border drawing turned on.
            if (item.visible) {
                circleButton.setRoundRectImageViewVisable();
                ALHRoundRectImageView avatarView = circleButton.getRoundRectImageView();
                if (avatarView != null) {
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    avatarView.setBorderColor(Color.WHITE);
                    avatarView.setType(0);
                    avatarView.setEnableDrawBorder(true);
                }
            }
            if (!TextUtils.isEmpty(item.iconPath)) {
                if (item.visible) {
                    circleButton.setRoundIcon(item.iconPath, item.enabled);
                } else {
                    circleButton.setIcon(item.iconPath, item.enabled);
                }
            } else if (item.visible) {
                circleButton.setRoundIcon(item.iconPath, item.enabled);
            } else {
                circleButton.setIcon(item.selectedDrawable);
            }
            circleButton.setIconBackground(item.iconDrawable);
        }
        return convertView;
    }

    /**
     * A null list accepts only an index of 0 or below, and then starts a new list holding the
     * item. Otherwise the index must be below the current size: for a list of 3, index 2 inserts
     * before the last item, while index 3 or more is ignored, so this never appends.
     */
    public void insertButtonItem(int index, ALHCircleMenuButton.ButtonConfig item) {
        if (buttonItems == null) {
            if (index <= 0) {
                buttonItems = new ArrayList<>();
                buttonItems.add(item);
            }
        } else if (buttonItems.size() > index) {
            buttonItems.add(index, item);
        }
    }
}
