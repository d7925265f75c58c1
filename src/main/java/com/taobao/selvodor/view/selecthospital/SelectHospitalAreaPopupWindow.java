/*
 * Shows a full-screen popup with two linked lists for picking a city and then one of its areas,
 * from a list of SelectHospitalCityInfo. The left list shows cities, and the right list shows the
 * areas of the city at groupPosition. Tapping a city moves groupPosition and refreshes the right
 * adapter. Tapping an area reports its name, code and both positions to the registered listener,
 * then dismisses the popup. Both adapters read the shared mCityInfoList and groupPosition, and
 * highlight rows from the initial indices passed to the constructor.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SelectHospitalAreaPopupWindow extends PopupWindow {

    /**
     * When non-null, each method of this class hands its call to this object's ipc$dispatch and
     * returns without running its own body; each nested class has its own field of the same name
     * that works the same way for its methods.
     */
    public static transient IpChange $ipChange;

    private View selectArea_layout;
    private AreaOneLeverListAdapter oneAdapter;
    private AreaTwoLeverListAdapter twoAdapter;
    private ListView mAreaOneLeverList, mAreaTwoLeverList;
    /**
     * Shared by both adapters and the area click handler; left-list positions index this list, so
     * it must hold every index that groupPosition can take.
     */
    private List<SelectHospitalCityInfo> mCityInfoList;

    /**
     * Index of the city whose areas the right list shows; it is set to the initial city in
     * setContentView, changed on each left-list tap, and read by the right adapter on every
     * getCount and getView.
     */
    private int groupPosition = 0;

    public interface OnSelectAreaListener {
        /**
         * 选中返回的区域信息
         *
         * @param areaName
         * @param areaCode
         * @param onePosition
         * @param twoPostion
         */
        public void onSelectArea(String areaName, String areaCode, int onePosition, int twoPostion);
    }

    /**
     * Optional; when null, a chosen area is not reported but the popup still closes.
     */
    private OnSelectAreaListener mAreaListener;

    public void setOnSelectAreaListener(OnSelectAreaListener l) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnSelectAreaListener.(Lcom/taobao/selvodor/view/selecthospital/SelectHospitalAreaPopupWindow$OnSelectAreaListener;)V",
                                new Object[] { this, l });
            return;
        }
        mAreaListener = l;
    }

    /**
     * Initial city and area indices; they never change after construction and decide which rows
     * both adapters highlight.
     */
    private int mOneAreaID, mTwoAreaID;
    private Context activity;

    public SelectHospitalAreaPopupWindow(Context context,
                                         List<SelectHospitalCityInfo> cityInfoList,
                                         int oneAreaID,
                                         int twoAreaID) {
        super(context);
        activity = context;
        mCityInfoList = cityInfoList;

        mOneAreaID = oneAreaID;
        mTwoAreaID = twoAreaID;

        // This private overload must run before PopupWindow.setContentView below, because it is
        // what assigns selectArea_layout, which is still null until then.
        setContentView(context);

        setContentView(selectArea_layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.jk_FadeInAnimation);
		// ARGB colour with alpha 0x50 and zero red, green and blue, so the popup background is a
		// partly transparent black.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
    }

    /**
     * Inflates the layout, finds both lists, wires the two close views and both item-click
     * handlers, and attaches new adapters; the root is kept in selectArea_layout for the
     * constructor to install.
     */
    private void setContentView(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setContentView.(Landroid/content/Context;)V", new Object[] { this, context });
            return;
        }
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        selectArea_layout = inflater.inflate(R.layout.popwindow_select_area, null);

        mAreaOneLeverList = (ListView) selectArea_layout.findViewById(R.id.area_oneLever_lv);
        mAreaTwoLeverList = (ListView) selectArea_layout.findViewById(R.id.area_twoLever_lv);

        // Both this view and selectArea_diss only dismiss the popup, without notifying the
        // listener.
        selectArea_layout.findViewById(R.id.popDismiss_view).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }
                dismiss();
            }
        });
        selectArea_layout.findViewById(R.id.selectArea_diss).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }
                dismiss();
            }
        });

        oneAdapter = new AreaOneLeverListAdapter(context);
        mAreaOneLeverList.setAdapter(oneAdapter);
        twoAdapter = new AreaTwoLeverListAdapter(context);
        mAreaTwoLeverList.setAdapter(twoAdapter);

        // Set before any area row is drawn, so the right list opens on the initially selected
        // city's areas.
        groupPosition = mOneAreaID;
        mAreaOneLeverList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAreaOneLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                                        new Object[] { this, parent, view,
                                                      new Integer(position), new Long(id) });
                    return;
                }
                // ListView keeps child views only for visible rows, so the previously chosen row
                // is child (groupPosition - firstPosition); for example, first visible 3 and
                // groupPosition 5 gives child 2. If that row is scrolled out of view, nothing is
                // repainted.
                int firstPosition = mAreaOneLeverList.getFirstVisiblePosition();
                int lastPosition = mAreaOneLeverList.getLastVisiblePosition();
                if (groupPosition >= firstPosition && groupPosition <= lastPosition) {
                    View view_old = mAreaOneLeverList.getChildAt(groupPosition - firstPosition);
                    view_old.findViewById(R.id.content_layout)
                            .setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
                // Updated before notifyDataSetChanged so that the right adapter rebuilds from the
                // newly chosen city's area list.
                groupPosition = position;
                // Only backgrounds change here; text colour stays as getView set it from
                // mOneAreaID, and a row that is rebound takes its colours from getView again.
                view.findViewById(R.id.content_layout)
                        .setBackgroundColor(activity.getResources().getColor(R.color.plus_area_bg_normal));
                twoAdapter.notifyDataSetChanged();
            }
        });

        mAreaTwoLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                                        new Object[] { this, parent, view,
                                                      new Integer(position), new Long(id) });
                    return;
                }
                // position indexes the area list of the city at groupPosition, the same list the
                // right adapter displayed.
                areaName = mCityInfoList.get(groupPosition).getAreaInfoList().get(position).getAreaDesc();
                // For the "全部" entry, the city's description is reported as the name, while the
                // code still comes from the area entry.
                if (areaName.equals("全部"))
                    areaName = mCityInfoList.get(groupPosition).getCityDesc();
                areaCode = mCityInfoList.get(groupPosition).getAreaInfoList().get(position).getAreaCode();
                // The reported positions are list indices of the same kind the constructor takes
                // as oneAreaID and twoAreaID.
                if (mAreaListener != null)
                    mAreaListener.onSelectArea(areaName, areaCode, groupPosition, position);
                dismiss();
            }
        });
    }

    /**
     * Holds the last reported selection; only the right-list click handler writes these fields.
     */
    private String areaName, areaCode;

    /**
     * Left adapter: one row per city in mCityInfoList, labelled with the city's description.
     */
    public class AreaOneLeverListAdapter extends BaseAdapter {
        public static transient IpChange $ipChange;

        public Context context;

        public AreaOneLeverListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
            }
            // A null list gives an empty left list.
            if (mCityInfoList == null)
                return 0;
            return mCityInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[] { this, new Integer(position) });
            }
            // Items are just their positions; the click handlers read data from mCityInfoList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getItemId.(I)J", new Object[] { this, new Integer(position) })).longValue();
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange change = $ipChange;
            if (change != null) {
                return (View) change.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[] { this, new Integer(position), convertView, parent });
            }
            ViewHolder viewHolder;
            View view = convertView;
            // On first use, the row's text and background views are cached in a ViewHolder tag, so
            // recycled rows can skip findViewById.
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.adapter_textview_item, null, true);
                viewHolder.name = (TextView) view.findViewById(R.id.content_tv);
                viewHolder.bg_view = view.findViewById(R.id.content_layout);

                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            // The highlight follows the initial city index, not groupPosition; with oneAreaID 2,
            // for example, row 2 stays green after another city is tapped.
            if (position == mOneAreaID) {
                viewHolder.name.setTextColor(activity.getResources().getColor(R.color.jk_green));
                viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.plus_area_bg_normal));
            }

            else {
                viewHolder.name.setTextColor(activity.getResources().getColor(R.color.gray));
                viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            viewHolder.name.setText(mCityInfoList.get(position).getCityDesc());
            return view;
        }

        class ViewHolder {
            TextView name;
            View bg_view;
        }
    }

    /**
     * Right adapter: lists the areas of the city at groupPosition and is reloaded by
     * notifyDataSetChanged when the left selection changes.
     */
    public class AreaTwoLeverListAdapter extends BaseAdapter {

        public static transient IpChange $ipChange;

        public Context mContext;

        public AreaTwoLeverListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
            }
            // Needs groupPosition to be a valid index whose city has a non-null area list; a null
            // city list gives zero rows.
            if (mCityInfoList != null)
                return mCityInfoList.get(groupPosition).getAreaInfoList().size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[] { this, new Integer(position) });
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getItemId.(I)J", new Object[] { this, new Integer(position) })).longValue();
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange change = $ipChange;
            if (change != null) {
                return (View) change.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[] { this, new Integer(position), convertView, parent });
            }
            ViewHolder viewHolder;
            View view = convertView;
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.adapter_textview_item, null, true);
                viewHolder.bg_view = view.findViewById(R.id.content_layout);
                viewHolder.twoTextName = (TextView) view.findViewById(R.id.content_tv);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            // Both checks are needed because area indices repeat across cities; with oneAreaID 2
            // and twoAreaID 1, row 1 is highlighted only while city 2 is shown, and not as row 1
            // of city 0.
            if (position == mTwoAreaID && mOneAreaID == groupPosition) {
                viewHolder.twoTextName.setTextColor(activity.getResources().getColor(R.color.jk_green));
                viewHolder.bg_view.setBackgroundColor(activity.getResources().getColor(R.color.plus_area_bg_press));
            }

            else {
                viewHolder.twoTextName.setTextColor(activity.getResources().getColor(R.color.gray));
                // Unselected areas use plus_area_bg_normal, the same colour the left list paints
                // behind the city that is selected.
                viewHolder.bg_view.setBackgroundColor(activity.getResources().getColor(R.color.plus_area_bg_normal));
            }

            viewHolder.twoTextName.setText(mCityInfoList.get(groupPosition).getAreaInfoList().get(position).getAreaDesc());
            return view;
        }

        class ViewHolder {
            TextView twoTextName;
            View bg_view;
        }
    }
}
