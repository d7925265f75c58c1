/*
 * Shows a long-press menu for a chat message as a popup anchored to the pressed view.
 * renderMessage builds a flow layout with one inflated item per LongClickMenuItem, each with a
 * title, an icon and its own click listener. The popup is kept in a package-visible field so a
 * posted DismissMenuRunnable can hide it later. renderMessageItem does nothing.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.view.AHFlowLayout;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.MessageRenderer;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.alijk.view.CopyArrowPromptShell;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class LongClickMenuHelper implements MessageRenderer {
    /**
     * Replaced on each renderMessage call that has a non-empty list, so it holds only the most
     * recent popup, which is the one item clicks hide.
     */
    CopyArrowPromptShell popup;

    @Override
    public void renderMessage(ChatContext host, MessageVO msg, ViewGroup parent, View view, List<LongClickMenuItem> menuItemList) {
        // A null or empty list shows nothing and leaves the previously stored popup in place.
        if (menuItemList != null && menuItemList.size() > 0) {
            this.popup = new CopyArrowPromptShell(host.getContext());
            AHFlowLayout flowLayout = this.createMenuLayout(host, menuItemList, msg);
            this.popup.show(parent, view, flowLayout);
        }
    }

    private AHFlowLayout createMenuLayout(ChatContext chat, List<LongClickMenuItem> dataList, MessageVO msg) {
        Context cxt = chat.getContext();
        AHFlowLayout flowView = (AHFlowLayout) LayoutInflater.from(cxt).inflate(R.layout.ah_consult_on_long_click_msg_dialog_layout, null);
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); ++i) {
                LongClickMenuItem vo = dataList.get(i);
                View item = LayoutInflater.from(cxt).inflate(R.layout.ah_consult_on_long_click_msg_item, null, false);
                ((TextView) item.findViewById(R.id.text)).setText(vo.title);
                JKUrlImageView icon = (JKUrlImageView) item.findViewById(R.id.img);
                icon.setPlaceHoldImageResId(vo.placeholderResId);
                icon.setImageUrl(vo.iconUrl);
                View divider = item.findViewById(R.id.divider);
                // The divider is made visible for every item except the last. With three items,
                // indices 0 and 1 show it and index 2 keeps the layout's default visibility.
                if (i != dataList.size() - 1) {
                    divider.setVisibility(View.VISIBLE);
                }
                // Each item gets its own listener, bound to its menu entry, the message and the
                // chat context.
                item.setOnClickListener(new MenuItemClickListener(this, vo, msg, chat));
                flowView.addView(item);
            }
        }
        return flowView;
    }

    @Override
    public void renderMessageItem(MessageVO msg, ViewGroup parent, View view, LongClickMenuItem itemList) {

    }
}
