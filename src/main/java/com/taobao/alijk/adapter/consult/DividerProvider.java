/*
 * Renders a plain colored spacer row in a list. getView stores the context, creates a View on
 * first use, then applies the DividerModel's height and color. DividerModel names DividerProvider
 * as its provider, so the list can pair the model with this view. The context field must be set
 * before applyDivider runs, because that method reads the screen density from it.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.taobao.alijk.template.TemplateResources;

public class DividerProvider implements ViewProvider {

    private Context context;

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
        this.context = context;
        if (convertView == null) {
            // The 12dp height and gray color set at creation are always overwritten by
            // applyDivider right after.
            convertView = createDivider(context);
        }
        applyDivider(convertView, (DividerModel) data);
        return convertView;
    }

    private View createDivider(Context context) {

        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (12 * context.getResources().getDisplayMetrics().density)));
        view.setBackgroundColor(context.getResources().getColor(TemplateResources.Color2.selvodor_ui_color_gray_f4f4f4));
        return view;

    }

    private void applyDivider(View view, DividerModel divider) {
        // height is in dp and is converted with the density, truncating toward zero. For example,
        // 12 at density 2.75 gives 33 px, and 1 at density 1.5 gives 1 px.
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (divider.height * context.getResources().getDisplayMetrics().density)));
        // color is a packed color value passed straight to setBackgroundColor, not a resource id.
        view.setBackgroundColor(divider.color);
    }

    public static class DividerModel implements ViewProviderSupplier {
        int height;
        int color;

        public DividerModel(int height, int color) {
            this.height = height;
            this.color = color;
        }

        @Override
        public Class<? extends ViewProvider> getViewProviderClass() {
            return DividerProvider.class;
        }
    }
}
