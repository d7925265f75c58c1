/*
 * Two side-by-side lists, each half the screen wide: the left one lists the groups in dataList,
 * the right one lists the children of selectedGroup. Rows are drawn by a caller-supplied
 * MenuAdapter, which is told whether each row equals the current selection. setDataList keeps an
 * earlier selection when equal objects reappear in the new data, otherwise falls back to the first
 * group, and then refreshes both lists.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * 级联菜单
 */

public class CascadeMenu extends LinearLayout {

    private ListView groupView;
    private ListView childView;

    private List<CascadeGroup> dataList;
    // 1: 默认选中分组的第一个子项
    private int selectMode = 0;

    private MenuAdapter menuAdapter;
    OnSelectedChangeListener selectedChangeListener;

    GroupAdapter groupAdapter;
    ChildAdapter childAdapter;

    /**
     * Both adapters compare rows against this selection with equals, so new objects equal to the
     * old ones stay highlighted.
     */
    CascadeGroup selectedGroup;

    Object selectedChild;

    public CascadeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initView(context);
    }

    public CascadeMenu(Context context) {
        this(context, null);
    }

    public CascadeMenu(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView(Context context) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width comes from the display, not the parent, so each list gets half the screen
        // wherever the menu sits.
        int screenWidth = metrics.widthPixels;

        groupView = new ListView(context);
        groupView.setDivider(null);
        addView(groupView, new LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
        groupAdapter = new GroupAdapter();
        groupView.setAdapter(groupAdapter);

        childView = new ListView(context);
        childView.setDivider(null);
        addView(childView, new LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
        childAdapter = new ChildAdapter();
        childView.setAdapter(childAdapter);
    }

    public ListView getGroupView() {
        return groupView;
    }

    public ListView getChildView() {
        return childView;
    }

    public Object getSelectedChild() {
        return selectedChild;
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        this.menuAdapter = adapter;
    }

    public void setSelectedChangeListener(OnSelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * dataList must not be null, since it is iterated and sized below.
     */
    public void setDataList(List<CascadeGroup> dataList) {
        this.dataList = dataList;

        if (selectedGroup != null) {
            CascadeGroup selected = null;
            Object sChild = null;
            // Searches the new list for a group equal to the old selection and, separately, for an
            // equal child in any group, stopping once both are found; whichever is not found
            // becomes null.
            for (CascadeGroup group : dataList) {
                if (selected == null && group.equals(selectedGroup)) {
                    selected = group;
                }

                if (sChild == null && group.getChild() != null) {
                    for (Object child : group.getChild()) {
                        // There is no break here, so within one group the last equal child is
                        // kept.
                        if (child.equals(selectedChild)) {
                            sChild = child;
                        }
                    }
                }

                if (selected != null && sChild != null) {
                    break;
                }
            }

            selectedGroup = selected;
            selectedChild = sChild;
        }

        // On the first call, or when the old group is gone, the first group becomes selected, and
        // in mode 1 its first child too; an empty list leaves nothing selected.
        if (selectedGroup == null && dataList.size() > 0) {
            selectedGroup = dataList.get(0);
            selectFirstChild(selectedGroup);
        }

        groupAdapter.notifyDataSetChanged();
        // The child list is refreshed too, since its rows come from selectedGroup.
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves selectedChild unchanged when the mode is not 1 or the group has no children.
     */
    void selectFirstChild(CascadeGroup parent) {
        if (selectMode == 1
                && parent.getChild() != null
                && parent.getChild().size() > 0) {
            selectedChild = parent.getChild().get(0);
        }
    }

    class GroupAdapter extends BaseAdapter {
        final CascadeMenu cascadeMenu = CascadeMenu.this;

        private GroupAdapter() {
        }

        @Override
        public int getCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return getGroup(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public CascadeGroup getGroup(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuAdapter != null) {
                CascadeGroup group = getGroup(position);
                // The renderer may reuse convertView; the selected flag is
                // group.equals(selectedGroup).
                convertView = menuAdapter.renderGroup(group, convertView, parent, group.equals(selectedGroup));
                // A new click listener is bound on every render, carrying this adapter and the
                // row's group, so recycled rows never keep a stale group.
                convertView.setOnClickListener(new CascadeMenuSubSelectListener(GroupAdapter.this, group));
                return convertView;
            }
            return null;
        }
    }

    class ChildAdapter extends BaseAdapter {
        final CascadeMenu cascadeMenu = CascadeMenu.this;

        private ChildAdapter() {
        }

        @Override
        public int getCount() {
            // No selected group, or a group whose getChild returns null, gives an empty child
            // list.
            if (selectedGroup == null || selectedGroup.getChild() == null) {
                return 0;
            }
            return selectedGroup.getChild().size();
        }

        @Override
        public Object getItem(int position) {
            return selectedGroup.getChild().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuAdapter != null) {
                Object child = getItem(position);
                convertView = menuAdapter.renderChild(child, convertView, parent, child.equals(selectedChild));
                convertView.setOnClickListener(new CascadeMenuSelectListener(ChildAdapter.this, child, position));
                return convertView;
            }
            return null;
        }
    }

    public interface OnSelectedChangeListener<Group extends CascadeGroup, Child> {
        void onSelectedChange(Child item, View convertView, int selectMode);
    }

    /**
     * getChild may return null; the menu treats that as having no children.
     */
    public interface CascadeGroup<Child> {
        List<Child> getChild();
    }

    public interface MenuAdapter<Group extends CascadeGroup, Child> {

        View renderGroup(Group group, View convertView, ViewGroup parent, boolean selected);

        View renderChild(Child child, View convertView, ViewGroup parent, boolean selected);
    }
}
