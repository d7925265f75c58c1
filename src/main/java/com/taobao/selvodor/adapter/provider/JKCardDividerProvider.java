/*
 * Makes a full-width spacer row 12 dp tall, coloured from a JKCardDividerData.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.taobao.selvodor.adapter.JKCardDividerData;

public class JKCardDividerProvider implements IViewProvider {

    private static final int DIVIDER_HEIGHT_DP = 12;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int position) {

        // Height and colour are set only when the view is created. A recycled divider keeps the
        // colour of the item it was first built for.
        if (convertView == null) {
            convertView = createDivider(context, (JKCardDividerData)listItemData);
        }

        return convertView;
    }

    private View createDivider(Context context, JKCardDividerData data) {
        View  result = new View(context);

        // Converts dp to pixels by scaling with the screen density. For example, a density of 2.0
        // gives 24 px and 1.5 gives 18 px; the int cast truncates any fraction.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DIVIDER_HEIGHT_DP*context.getResources().getDisplayMetrics().density));

        result.setLayoutParams(layoutParams);
        // If data is null, reading data.color throws a NullPointerException that is caught here.
        // The divider then stays without a background colour.
        try {
            result.setBackgroundColor(data.color);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
}
