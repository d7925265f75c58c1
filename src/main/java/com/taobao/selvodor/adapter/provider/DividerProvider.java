/*
 * Draws plain colored spacer rows in a list. DividerData gives a spacer's height in dp and its
 * color, and names DividerProvider as its renderer. getItemView creates a bare View when none is
 * recycled, then applies that item's size and color. getItemView must store the context in
 * mContext before setHeightColor reads it to get the display density. When the static $ipChange
 * field is set, each method forwards to ipc$dispatch instead.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.DividerInterface;

public class DividerProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    private static final int DIVIDER_HEIGHT_DP = 12;

    private Context mContext;

    /**
     * Item bean for one divider row: heightDp is converted to pixels at bind time, and color is a
     * color int applied as-is to the background.
     */
    public static class DividerData implements IItemBean, DividerInterface {
        public static transient IpChange $ipChange;

        public int heightDp;
        public int color;

        public DividerData(int heightDp, int color) {
            this.heightDp = heightDp;
            this.color = color;
        }

        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
            }
            return DividerProvider.class;
        }
    }

    @Override
    public View getItemView(Context context, View rowView, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, rowView, inflater, item, Integer.valueOf(position)});
        }
        mContext = context;
        if (rowView == null) {
            rowView = createDivider(context);
        }
        // Expects the item to be a DividerData; any other type fails the cast.
        DividerData data = (DividerData) item;
        setHeightColor(rowView, data);
        return rowView;
    }

    private View createDivider(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createDivider.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        View dview = new View(context);
        // Starts a new view at 12 dp with the gray color resource, which is 36 px at density 3.0.
        // setHeightColor overwrites both the height and the color right after.
        int ipx = (int) (12.0f * context.getResources().getDisplayMetrics().density);
        // -1 is MATCH_PARENT, so the divider spans the list's full width.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, ipx);
        dview.setLayoutParams(params);
        int color = context.getResources().getColor(R.color.selvodor_ui_color_gray_f4f4f4);
        dview.setBackgroundColor(color);
        return dview;
    }

    private void setHeightColor(View view, DividerData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHeightColor.(Landroid/view/View;Lcom/taobao/selvodor/adapter/provider/DividerProvider$DividerData;)V", new Object[]{this, view, data});
            return;
        }
        // The int cast truncates the pixel height: heightDp 5 at density 1.5 gives 7.5, stored as
        // 7.
        int ipx = (int) (data.heightDp * mContext.getResources().getDisplayMetrics().density);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, ipx);
        view.setLayoutParams(params);
        view.setBackgroundColor(data.color);
    }

}
