/*
 * A full-screen popup that shows a tree of options as side-by-side lists, one list per level, for
 * a cascading choice. selectedOptions holds the chosen option for each level. It is seeded at
 * construction from the first default-selected option in the tree, or else from the first option
 * at each level. Each adapter highlights the row that is the same object as its level's entry. A
 * click replaces that entry and either refills the next list or, at a leaf, dismisses the popup
 * and reports the option through OnSelectedListener. The constructor must run initData before
 * initContentView, which reads selectedOptions to fill the deeper lists.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.SelectView;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.view.SelectView.OnOptionClickListener;
import com.taobao.alijk.view.SelectView.OnSelectedListener;
import com.taobao.alijk.view.SelectView.Option;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectPopupWindow extends PopupWindow {

    private Context mContext;

    private LinearLayout mSelectView;
    private List<Option> options;
    /**
     * When true, a click on the first row of a level whose first option has no children closes the
     * popup and reports that option's parent, or the option itself at the top level.
     */
    private boolean allAsFirstOption = true;
    /**
     * Number of lists shown. Levels 0 to levelCount-1 are indexed in selectedOptions and
     * selectListAdapters, so the initial selection path must be at least this deep.
     */
    private int levelCount;
    private ArrayList<SelectListAdapter> selectListAdapters;
    /**
     * Index i holds the option chosen at level i. getView compares rows against it by identity.
     */
    private LinkedList<SelectView.Option> selectedOptions;
    private OnSelectedListener onSelectedListener;
    private OnOptionClickListener onOptionClickListener;

    /**
     * Zero means no custom color, and getView falls back to the green and gray resources, so a
     * color value of 0 cannot be set as a custom color.
     */
    private int selectedColor;
    private int unselectedColor;

    public SelectPopupWindow(Context context, List<SelectView.Option> options, int levelCount, OnSelectedListener onSelectedListener, OnOptionClickListener onOptionClickListener) {
        super(context);
        this.mContext = context;
        this.options = options;
        this.levelCount = levelCount;
        this.onSelectedListener = onSelectedListener;
        this.onOptionClickListener = onOptionClickListener;

        initData();
        initContentView();
        initPopupWindow();
    }

    /**
     * Example: on a 1920-px-tall display with the anchor's visible bottom at 300 px, the height
     * becomes 1620. The height set here persists for later shows, while other API levels keep the
     * MATCH_PARENT height from initPopupWindow.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24, limit the popup height to the space below the anchor
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * The colors are read in getView each time a row is bound, so a change applies to rows bound
     * afterwards.
     */
    public void setTextColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    /**
     * When no option in the tree is marked default, the first option is chosen at level 0 and the
     * first child at each following level. Example: with levelCount 2 and options [A(A1, A2), B],
     * selectedOptions becomes [A, A1]. This needs a non-empty list and a first child wherever a
     * level is filled.
     */
    private void initData() {
        selectListAdapters = new ArrayList<>(levelCount);
        selectedOptions = new LinkedList<>();
        if (!setDefaultSelection(options)) {
            selectedOptions.add(0, options.get(0));
            for (int i = 1; i < levelCount; i++) {
                selectedOptions.add(i, selectedOptions.get(i - 1).getNextLevelOptions().get(0));
            }
        }
    }

    /**
     * Depth-first search for the first option whose isDefaultSelected is true, testing each option
     * before descending into its children. On a hit it reports the option to onSelectedListener
     * immediately, which must therefore be non-null. It then rebuilds selectedOptions as the path
     * from the root to that option, extended by first children down to a leaf. True is returned up
     * the recursion to stop at the first hit.
     */
    private boolean setDefaultSelection(List<Option> options) {
        boolean result = false;
        for (SelectView.Option option : options) {
            if (option.isDefaultSelected()) {
                onSelectedListener.onSelected(option);
                selectedOptions.clear();
                selectedOptions.addFirst(option);
                SelectView.Option tmpOption = option;
                // Walking up with addFirst leaves the root at index 0. Example: a default B2 under
                // B gives [B, B2], and if B2 has children [C, D] the next loop appends C, giving
                // [B, B2, C].
                while (tmpOption.hasPreviousLevel()) {
                    selectedOptions.addFirst(tmpOption.getPreviousLevelOption());
                    tmpOption = tmpOption.getPreviousLevelOption();
                }
                tmpOption = option;
                while (tmpOption.hasNextLevel() && tmpOption.getNextLevelOptions().size() > 0) {
                    selectedOptions.add(tmpOption.getNextLevelOptions().get(0));
                    tmpOption = tmpOption.getNextLevelOptions().get(0);
                }

                result = true;
                break;
            } else if (option.hasNextLevel()) {
                result = setDefaultSelection(option.getNextLevelOptions());
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    private void initContentView() {
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectView = (LinearLayout) inflate.inflate(R.layout.selvodor_ui_select_popup_window, null);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mSelectView.findViewById(R.id.popDismiss_view).setOnClickListener(dismiss);

        LinearLayout selectAreaLayout = (LinearLayout) mSelectView.findViewById(R.id.selectArea_layout);

        // Level 0 reuses the list from the layout, and deeper lists are created with weight 1 so
        // they share the remaining width. The hasNext flag is false only for the last level and
        // controls the row arrow and dividers.
        for (int i = 0; i < levelCount; i++) {
            ListView listView;
            SelectListAdapter selectListAdapter;

            if (i == 0) {
                listView = (ListView) mSelectView.findViewById(R.id.area_oneLever_lv);
                selectListAdapter = new SelectListAdapter(mContext, i, i != levelCount - 1, options);
            } else {
                listView = new ListView(mContext);
                listView.setDividerHeight(0);
                listView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                selectAreaLayout.addView(listView);
                // A deeper list starts with the children of the option selected at the level
                // above.
                selectListAdapter = new SelectListAdapter(mContext, i, i != levelCount - 1, selectedOptions.get(i - 1).getNextLevelOptions());
            }
            selectListAdapters.add(selectListAdapter);
            listView.setAdapter(selectListAdapter);

            final int level = i;
            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The clicked level's options are recomputed from the parent's selection,
                    // matching what that level's adapter was given. The click listener hears about
                    // the option before the selection changes.
                    List<Option> tmpOptions;
                    if (level == 0) {
                        tmpOptions = options;
                    } else {
                        tmpOptions = selectedOptions.get(level - 1).getNextLevelOptions();
                    }

                    if (onOptionClickListener != null) {
                        onOptionClickListener.onOptionClick(level, position, tmpOptions.get(position));
                    }
                    selectedOptions.set(level, tmpOptions.get(position));

                    // Example: level 1 shows [All, X, Y] under parent P, and All has no children.
                    // Clicking All dismisses the popup and reports P, but at level 0 it reports
                    // the clicked option itself.
                    if (position == 0 && allAsFirstOption && !tmpOptions.get(0).hasNextLevel()) {
                        dismiss();
                        if (tmpOptions.get(0).hasPreviousLevel()) {
                            onSelectedListener.onSelected(selectedOptions.get(level).getPreviousLevelOption());
                        } else {
                            onSelectedListener.onSelected(selectedOptions.get(level));
                        }
                    } else {
                        // The next list gets the clicked option's children, but selectedOptions
                        // still holds the previous child there, so that list usually highlights no
                        // row until one is clicked.
                        selectListAdapters.get(level).notifyDataSetChanged();
                        if (selectedOptions.get(level).hasNextLevel()) {
                            selectListAdapters.get(level + 1).setOptions(tmpOptions.get(position).getNextLevelOptions());
                            selectListAdapters.get(level + 1).notifyDataSetChanged();
                        } else {
                            // A leaf ends the choice, and the leaf itself is reported.
                            dismiss();
                            onSelectedListener.onSelected(selectedOptions.get(level));
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the screen and is focusable, so it receives touches and the back key. popDismiss_view,
     * wired in initContentView, closes the popup when tapped.
     */
    private void initPopupWindow() {
        setContentView(mSelectView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.selvodor_ui_style_fade_animation);
        // The ARGB value is black at alpha 0x50, dimming what lies behind the lists.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    public boolean isAllAsFirstOption() {
        return allAsFirstOption;
    }

    public void setAllAsFirstOption(boolean allAsFirstOption) {
        this.allAsFirstOption = allAsFirstOption;
    }


    /**
     * Inner class, so it reads the popup's selectedOptions and colors when binding rows. After
     * setOptions the caller must call notifyDataSetChanged, as the click handler does.
     */
    public class SelectListAdapter extends BaseAdapter {

        private Context context;
        private List<SelectView.Option> options;
        private int level;
        private boolean hasNext;

        public SelectListAdapter(Context context, int level, boolean hasNext, List<SelectView.Option> options) {
            this.context = context;
            this.options = options;
            this.level = level;
            this.hasNext = hasNext;
        }

        public void setOptions(List<SelectView.Option> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list rather than failing.
            return (options == null) ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag, so every visibility and color is
            // set again below to clear the previous row's state.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflate = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflate.inflate(R.layout.selvodor_ui_select_item, null, true);
                holder.name = (TextView) convertView.findViewById(R.id.content_tv);
                holder.bgView = convertView.findViewById(R.id.content_layout);
                holder.verticalDivider = convertView.findViewById(R.id.vertical_divider);
                holder.horizontalDivider = convertView.findViewById(R.id.horizontal_divider);
                holder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (hasNext) {
                holder.select_iv.setVisibility(View.VISIBLE);
                holder.verticalDivider.setVisibility(View.VISIBLE);
                holder.horizontalDivider.setVisibility(View.VISIBLE);
            } else {
                holder.select_iv.setVisibility(View.GONE);
                holder.verticalDivider.setVisibility(View.INVISIBLE);
                holder.horizontalDivider.setVisibility(View.GONE);
            }

            // Only the exact object stored for this level is highlighted, and an equal but
            // distinct option is not. The highlighted row hides its vertical divider.
            if (options.get(position) == selectedOptions.get(level)) {
                if (selectedColor != 0) {
                    holder.name.setTextColor(selectedColor);
                } else {
                    holder.name.setTextColor(convertView.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
                }
                holder.verticalDivider.setVisibility(View.INVISIBLE);
            } else {
                if (unselectedColor != 0) {
                    holder.name.setTextColor(unselectedColor);
                } else {
                    holder.name.setTextColor(convertView.getResources().getColor(R.color.selvodor_ui_color_gray_666666));
                }
                if (hasNext) {
                    holder.verticalDivider.setVisibility(View.VISIBLE);
                }
            }
            holder.name.setText(options.get(position).getOptionName());
            return convertView;
        }

        class ViewHolder {
            TextView name;
            View bgView;
            ImageView select_iv;
            View verticalDivider;
            View horizontalDivider;
        }
    }
}
