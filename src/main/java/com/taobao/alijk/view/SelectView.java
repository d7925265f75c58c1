/*
 * Shows a title bar that opens a popup of tree-shaped filter options. show checks the option tree,
 * then builds the bar and the popup in that order. validateLevels finds how deep the tree goes and
 * rejects it past levelLimit. checkDepth then requires the first branch to reach that full depth.
 * Only a tree that passes both is stored and makes the bar clickable. The color and icon setters
 * record their values in fields and apply them at once only when the matching child view already
 * exists.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

import java.util.List;

/**
 * 列表筛选控件
 */

public class SelectView extends LinearLayout{

    /**
     * 列表选项改变时的回调函数
     */
    public interface OptionSelectListener{
        public void onSelected(SelectOption selectOption);
    }

    /**
     * 列表筛选文字区域的点击响应回调
     */
    public interface SelectCallback{
    }

    /**
     * 列表筛选选项内容，使用树形数据结构
     */
    public static class SelectOption{
        /**
         * A null or empty list both mark a leaf, as hasChildren treats them alike.
         */
        private List<SelectOption> children;
        private String text;
        private String value;
        private SelectOption parent;
        private boolean selected;

        /**
         * Returns false for both a null and an empty child list, so callers need not check for
         * null themselves.
         */
        public boolean hasChildren(){
            if (children == null || children.size() == 0)
                return false;
            else
                return true;
        }

        public boolean hasParent(){
            if (parent != null) {
                return true;
            }
            return false;
        }

        public List<SelectOption> getChildren() {
            return children;
        }

        public String getText() {
            return text;
        }

        public SelectOption getParent() {
            return parent;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getValue(){
            return value;
        }
    }
    RelativeLayout selectLayout;
    ImageView selectIcon;
    TextView titleText;
    View divider;
    SelectPopupWindow popup;
    String title;
    private View rootView;
    private List<SelectOption> options;
    /**
     * Deepest option level found by validateLevels. It is only ever raised, through Math.max, and
     * is handed to the popup as its level count.
     */
    private int maxLevel;
    /**
     * With a limit of 2, options may have children but those children may not have children of
     * their own.
     */
    private int levelLimit = 2;
    int textColor;
    int backgroundColor;
    int iconRes;
    int selectedIconRes;
    int selectedTextColor;
    int selectedBackgroundColor;
    boolean dividerVisible = true;

    public SelectView(Context context) {
        super(context,null,0);

    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before setItemTextColor, because the popup is only created here. A failed check
     * still builds the view, but with the title area disabled.
     */
    public void show(String title, List<SelectOption> options, OptionSelectListener listener, SelectCallback callback){
        boolean showSelectIcon = validateOptions(options);
        initView(showSelectIcon, title, listener, callback);
    }

    /**
     * Both checks must pass before the list is stored. On failure this.options keeps its earlier
     * value, which is null on a first call, and the popup is built from that value.
     */
    private boolean validateOptions(List<SelectOption> options){
        if (!validateLevels(options,1))
            return false;
        // Uses the maxLevel that validateLevels has just raised. A tree two levels deep therefore
        // also needs a non-empty first child list.
        if (!checkDepth(options, maxLevel))
            return false;
        this.options = options;
        return true;
    }

    private void initView(boolean showSelectIcon, String title, OptionSelectListener listener, SelectCallback callback){
        // Passing this as the root attaches the inflated layout to this view, and returns this
        // view itself.
        rootView = LinearLayout.inflate(getContext(), BaseResources.LayoutIds.selvodor_ui_select_view, this);

        selectLayout = (RelativeLayout)rootView.findViewById(BaseResources.ViewIds.select_layout);
        selectIcon = (ImageView) rootView.findViewById(BaseResources.ViewIds.select_iv);
        titleText = (TextView)rootView.findViewById(BaseResources.ViewIds.select_title);
        divider = rootView.findViewById(BaseResources.ViewIds.select_line);
        this.title = title;
        titleText.setText(this.title);
        // A disabled layout does not fire its click listener, so a rejected option tree leaves the
        // popup unreachable.
        selectLayout.setEnabled(showSelectIcon);

            selectLayout.setOnClickListener(new SelectViewOpenListener(this,callback,title));
        initPopup(listener, callback);
    }
    /**
     * 设置背景色
     * @param backgroundColor 正常状态下的背景色
     * @param selectedBackgroundColor 列表展开状态下的背景色
     */
    public void setBackgroundColor(int backgroundColor, int selectedBackgroundColor){
        // The setters may run before show, when the views do not exist yet. The values are still
        // stored in the fields.
        if (selectLayout != null)
            selectLayout.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
    }
    /**
     * 设置文字颜色
     * @param textColor 正常状态下的文字颜色
     * @param selectedTextColor 列表展开状态下的文字颜色
     */
    public void setTextColor(int textColor, int selectedTextColor){
        if (titleText != null)
            titleText.setTextColor(textColor);
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * 设置文字大小
     * @param textSize 正常状态及列表展开状态下都使用此值
     */
    public void setTextSize(int textSize){
        if (titleText != null){
            titleText.setTextSize(textSize);
        }
    }

    /**
     * 设置下划线是否可见
     * @param visible 下划线的可见性
     */
    public void setDividerVisible(boolean visible){
        if (divider != null){
            if (visible)
                divider.setVisibility(VISIBLE);
            else
                divider.setVisibility(GONE);
        }
        dividerVisible = visible;
    }

    /**
     * 设置选择按钮的icon，并设定按钮距离文字的空隙
     * @param res 正常状态下的图标
     * @param selectedRes 选中状态下的图标
     * @param leftMargin 图标距离文字的空隙
     */
    public void setSelectIcon(int res, int selectedRes, int leftMargin){
        iconRes = res;
        selectedIconRes = selectedRes;
        if (selectIcon != null) {
            selectIcon.setImageResource(iconRes);
            // Replaces any layout params the icon had from the layout file. The width wraps the
            // image, the height fills the parent, and only the left gap is set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = leftMargin;
            selectIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * setItemTextColor 设置列表选项内容文字颜色
     */
    public void setItemTextColor(int color, int selectedColor){
        // popup is null until show has run.
        popup.setTextColors(color, selectedColor);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public ImageView getSelectIcon() {
        return selectIcon;
    }

    /**
     * 验证配置数据是否合理，是否超过层级限制
     * @param options 列表内容
     * @param level 当前轮询到的层级
     * @return 当前配置数据是否合理，true表示配置合理
     */
    private boolean validateLevels(List<SelectOption> options, int level) {
        // Example: options whose children have their own children reach level 3. 3 is greater than
        // levelLimit 2, so the call logs an error and returns false. The false is passed back up
        // through every recursive call.
        maxLevel = Math.max(maxLevel, level);
        if (maxLevel > levelLimit) {
            Log.e("SelectView", "Validate option data failed for too many levels. Please checkout your data or increase maxLevelCount");
            return false;
        }
        for (SelectOption option : options) {
            if (option.children != null) {
                boolean allValid = validateLevels(option.children, level + 1);
                if(!allValid)
                    return false;
            }
        }
        return true;
    }

    /**
     * Walks only the first option at each level. Example with depth 2: the top list must be
     * non-empty, then the first option's children must be non-empty, and depth 0 returns true.
     */
    private boolean checkDepth(List<SelectOption> options, int depth){
        if (depth == 0)
            return true;

        if (options == null || options.size() == 0)
            return false;

       return checkDepth(options.get(0).getChildren(), depth - 1);
    }


    /**
     * 初始化popup弹出框
     * @param listener 选中回调，包装后传给popup
     * @param callback 点击回调
     */
    private void initPopup(OptionSelectListener listener, SelectCallback callback) {
        // The caller's listener is wrapped before it reaches the popup. The dismiss listener is
        // attached right after the popup is built.
        popup = new SelectPopupWindow(getContext(), options,maxLevel,new SelectViewSelectListener(this,listener),callback);
        popup.setOnDismissListener(new SelectViewDismissListener(this));
    }

}
