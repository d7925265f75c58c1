/*
 * Shows a full-screen, dimmed popup that lets the user pick an entry either from one list or from
 * a two-level list. The constructor that is called picks the mode. The three-argument one inflates
 * a single list whose taps report through OneSelectClickListener and then close the popup. The
 * five-argument one inflates two lists whose adapters share mOneList, mTwoList, mOnePosition,
 * mTwoPosition and groupPosition with the window. A first-level tap reports onTwoClick so the
 * caller can send that group's children through setTwoList, and a second-level tap reports
 * onTwoSelect and dismisses. Each constructor runs setContentView(context, type) before
 * initPopupWindow, because the latter installs mSelectView as the popup content.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class SelectPopupWindow extends PopupWindow {
    /**
     * When this is set, each method in this class that reads it passes its call and arguments to
     * ipc$dispatch, keyed by a method signature string, and skips its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    private Context mContext;
    /**
     * Assigned and used only inside Adapter.getView, at the moment a new row is inflated.
     */
    private LayoutInflater mLayoutInflater;
    private TwoSelectClickListener twoSelectClickListener;
    private OneSelectClickListener oneSelectClickListener;
    private View mSelectView;
    /**
     * Lists of the two-level layout; only initTwoView assigns them, so they stay null in
     * single-list mode.
     */
    private ListView mAreaOneLeverList,mAreaTwoLeverList;
    /**
     * Read by all three adapters and by the item-click handlers; every index passed to a listener
     * is a position in this list.
     */
    private List<String> mOneList;
    /**
     * Held by reference: setTwoList refills this same list object in place, so twoAdapter keeps
     * reading it without being reattached.
     */
    private List<String> mTwoList;
    /**
     * Index in mOneList of the first-level row currently highlighted in two-level mode; it starts
     * at mOnePosition and changes on each first-level tap.
     */
    private int groupPosition = 0;
    /**
     * Entry that the single-list Adapter draws in green, found by comparing each mOneList entry
     * with equals.
     */
    private String selectedName;
    private AreaOneLeverListAdapter oneAdapter;
    private AreaTwoLeverListAdapter twoAdapter;
    /**
     * mOnePosition and mTwoPosition are never changed after construction; the two area adapters
     * compare against them to draw the rows that start out selected.
     */
    private int mOnePosition;
    private int mTwoPosition;
    /**
     * Single-list mode: type 1 builds the hospital_lever layout, and cityName is kept so the
     * matching entry is drawn green; mTwoList stays null.
     */
    public SelectPopupWindow(Context context, List<String> oneList, String cityName) {
        super(context);
        mContext = context;
        mOneList = oneList;
        selectedName = cityName;
        // Must run before initPopupWindow, which reads the mSelectView that this call inflates.
        setContentView(mContext, 1);
        initPopupWindow();
    }


    /**
     * Two-level mode. For example, onePosition 2 and twoPosition 0 highlight the third first-level
     * row and the first child beneath it when the popup opens.
     */
    public SelectPopupWindow(Context context,List<String> oneList, List<String> twoList,int onePosition, int twoPosition) {
        super(context);
        mContext = context;
        mOneList = oneList;
        mTwoList = twoList;

        // Stored before setContentView because initTwoView copies mOnePosition into groupPosition.
        mOnePosition = onePosition;
        mTwoPosition = twoPosition;
        setContentView(mContext, 2);
        initPopupWindow();
    }

    /**
     * Consulted only by the single-list item handler; while it is null, a tap just closes the
     * popup.
     */
    public void setOneSelectClickListener(SelectPopupWindow.OneSelectClickListener oneSelectClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOneSelectClickListener.(Lcom/taobao/selvodor/view/selecthospital/SelectPopupWindow$OneSelectClickListener;)V", new Object[]{this, oneSelectClickListener});
        } else {
            this.oneSelectClickListener = oneSelectClickListener;
        }
    }


    /**
     * Consulted only in two-level mode; while it is null, taps still move the highlight and a
     * second-level tap still dismisses the popup.
     */
    public void setTwoSelectClickListener(SelectPopupWindow.TwoSelectClickListener twoSelectClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTwoSelectClickListener.(Lcom/taobao/selvodor/view/selecthospital/SelectPopupWindow$TwoSelectClickListener;)V", new Object[]{this, twoSelectClickListener});
        } else {
            this.twoSelectClickListener = twoSelectClickListener;
        }
    }

    /**
     * Copies twoList into the existing mTwoList instead of swapping the reference, then asks
     * twoAdapter to redraw; a null argument does nothing. twoAdapter is only created by
     * initTwoView.
     */
    public void setTwoList(List<String> twoList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTwoList.(Ljava/util/List;)V", new Object[]{this, twoList});
        } else if (twoList != null) {
            if(mTwoList != null){
                // Clearing first leaves the list holding exactly the new children.
                mTwoList.clear();
                mTwoList.addAll(twoList);
            }
            twoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the window settings shared by both modes. MATCH_PARENT in both directions, with a
     * 0x50000000 background (black at alpha 0x50, about 31%), dims the whole screen behind the
     * content, and setFocusable(true) lets the popup take focus.
     */
    private void initPopupWindow(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPopupWindow.()V", new Object[]{this});
        } else {
            this.setContentView(mSelectView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setAnimationStyle(R.style.jk_FadeInAnimation);
            ColorDrawable dw = new ColorDrawable(0x50000000);
            this.setBackgroundDrawable(dw);

            // Dismiss when the touch is released above the list
            mSelectView.setOnTouchListener(new View.OnTouchListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                public boolean onTouch(View v, MotionEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
                    }
                    // The list's top edge is the boundary: with a top of 400, a release at y 350
                    // dismisses and a release at y 450 does not.
                    View layout = mSelectView.findViewById(R.id.hosiptal_lever_lv);
                    int height = layout.getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch on mSelectView, including ACTION_DOWN,
                    // which is what makes the matching ACTION_UP arrive here.
                    return true;
                }
            });
        }

    }

    /**
     * Private overload selected by the extra type argument: type 1 builds the single list and any
     * other value builds the two-level view. Both branches assign mSelectView.
     */
    private void setContentView(Context context, int type){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContentView.(Landroid/content/Context;I)V", new Object[]{this, context, Integer.valueOf(type)});
        } else if(type == 1){
            initOneView(context);
        }else{
            initTwoView(context);
        }
    }

    /**
     * Inflates the single-list layout and wires three ways to close it: tapping
     * hosiptal_lever_view, tapping hosiptalLever_diss, or picking an item, which reports the name
     * and index first.
     */
    private void initOneView(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initOneView.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            mSelectView = inflater.inflate(R.layout.select_hospital_lever, null);
            View hosiptal_lever_view = mSelectView.findViewById(R.id.hosiptal_lever_view);
            hosiptal_lever_view.setOnClickListener(new View.OnClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    dismiss();
                }

            });
            ListView hosiptal_lever_lv = (ListView) mSelectView.findViewById(R.id.hosiptal_lever_lv);
            // Adapter reads mOneList and selectedName straight from this window, so row order
            // matches mOneList.
            Adapter saAdapter = new Adapter();
            hosiptal_lever_lv.setAdapter(saAdapter);
            hosiptal_lever_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, Integer.valueOf(position), Long.valueOf(id)});
                        return;
                    }
                    if(oneSelectClickListener != null){
                        // The row position indexes mOneList directly; tapping the second row
                        // reports mOneList.get(1) and 1.
                        String oneName = mOneList.get(position);
                        oneSelectClickListener.onOneClick(oneName, position);
                    }
                    // Dismisses whether or not a listener is set.
                    dismiss();
                }
            });
            // Second close control; like hosiptal_lever_view it dismisses without reporting
            // anything.
            mSelectView.findViewById(R.id.hosiptalLever_diss).setOnClickListener(new View.OnClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    dismiss();
                }

            });
        }
    }


    /**
     * Builds the two-level layout, wires its two close views, attaches both adapters and installs
     * the tap handlers. context is final because the first-level handler reads it to fetch
     * colours.
     */
    private void initTwoView(final Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTwoView.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            mSelectView = inflater.inflate(R.layout.popwindow_select_area, null);

            mAreaOneLeverList = (ListView) mSelectView.findViewById(R.id.area_oneLever_lv);
            mAreaTwoLeverList = (ListView) mSelectView.findViewById(R.id.area_twoLever_lv);
            // popDismiss_view and selectArea_diss both only close the popup; no listener is told.
            mSelectView.findViewById(R.id.popDismiss_view).setOnClickListener(new View.OnClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    dismiss();
                }

            });
            mSelectView.findViewById(R.id.selectArea_diss).setOnClickListener(new View.OnClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    dismiss();
                }

            });

            // Both adapters are created here, and setTwoList depends on twoAdapter existing.
            oneAdapter = new AreaOneLeverListAdapter(context);
            mAreaOneLeverList.setAdapter(oneAdapter);
            twoAdapter = new AreaTwoLeverListAdapter(context);
            mAreaTwoLeverList.setAdapter(twoAdapter);
            // Starting at the caller's row lets the first tap clear that row's background.
            groupPosition = mOnePosition;
            // Single-choice mode makes the list track one checked item, but the visible highlight
            // is still painted by hand below.
            mAreaOneLeverList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mAreaOneLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, Integer.valueOf(position), Long.valueOf(id)});
                        return;
                    }
                    // The name is read before groupPosition changes, so it belongs to the tapped
                    // row.
                    String areaName = mOneList.get(position);
                    // Only rows between these indexes have child views, and getChildAt takes an
                    // offset from the first visible row: groupPosition 7 with firstIndex 5 is
                    // child 2.
                    int firstIndex = mAreaOneLeverList.getFirstVisiblePosition();
                    int lastIndex  = mAreaOneLeverList.getLastVisiblePosition();

                    // Reset the background of the previously selected row if it is visible
                    if (groupPosition >= firstIndex && groupPosition <= lastIndex) {
                        // The range check above keeps this offset within the visible children.
                        View view_old = mAreaOneLeverList.getChildAt(groupPosition - firstIndex);
                        View bg_view_o = view_old.findViewById(R.id.content_layout);
                        bg_view_o.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    // Updated before the callback, so the listener and later second-level taps
                    // both see the new group.
                    groupPosition = position;
                    if(twoSelectClickListener != null){
                        // At this point a caller can load the group's children and pass them to
                        // setTwoList.
                        twoSelectClickListener.onTwoClick(areaName, groupPosition);
                    }
                    // Paints the tapped row's view directly, without a data refresh.
                    View bg_view_n = view.findViewById(R.id.content_layout);
                    bg_view_n.setBackgroundColor(context.getResources().getColor(R.color.plus_area_bg_normal));
                }
            });

            mAreaTwoLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, Integer.valueOf(position), Long.valueOf(id)});
                        return;
                    }
                    // groupPosition is the last tapped first-level index, or mOnePosition if no
                    // first-level row has been tapped.
                    String areaName = mTwoList.get(position);
                    // A child equal to 全部 is replaced by the current first-level name. If the
                    // tapped child in group 3 is 全部, the callback gets mOneList.get(3), 3 and the
                    // child index.
                    if(areaName.equals("全部")){
                        areaName = mOneList.get(groupPosition);
                    }
                    if(twoSelectClickListener != null){
                        twoSelectClickListener.onTwoSelect(areaName, groupPosition, position);
                    }
                    dismiss();
                }
            });

        }
    }


    /**
     * Draws mOneList in two-level mode: the row at mOnePosition gets green text on
     * plus_area_bg_normal, and every other row gets gray text on white.
     */
    public class AreaOneLeverListAdapter extends BaseAdapter {
        public static transient /* synthetic */ IpChange $ipChange;
        public Context context;
        public AreaOneLeverListAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            // A null mOneList yields an empty list rather than an exception.
            return mOneList == null ? 0 : mOneList.size();
        }

        @Override
        public Object getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(position)});
            }
            // Returns the index itself, not the string; the handlers read names from mOneList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
            }
            return position;
        }

        @Override
        public View getView(int position, View contView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), contView, parent});
            }
            ViewHolder viewHolder = null;
            // Row views are recycled, and the holder keeps the looked-up children so that only
            // newly inflated rows call findViewById.
            if (contView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(context.LAYOUT_INFLATER_SERVICE);
                contView = inflater.inflate(R.layout.adapter_textview_item, null,true);
                viewHolder.name = (TextView) contView.findViewById(R.id.content_tv);
                viewHolder.bg_view = contView.findViewById(R.id.content_layout);
                contView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)contView.getTag();
            }
            // Both branches set both colours because a recycled view may still carry the other
            // state.
            if(position == mOnePosition){
                viewHolder.name.setTextColor(contView.getResources().getColor(R.color.jk_green));
                viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.plus_area_bg_normal));
            }else {
                viewHolder.name.setTextColor(contView.getResources().getColor(R.color.gray));
                viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            viewHolder.name.setText(mOneList.get(position));
            return contView;
        }

        class ViewHolder {
            TextView name;
            View bg_view;
        }


    }

    /**
     * Draws mTwoList: ordinary rows get gray text on plus_area_bg_normal, and the selected child
     * gets green text on plus_area_bg_press.
     */
    public class AreaTwoLeverListAdapter extends BaseAdapter {
        public static transient /* synthetic */ IpChange $ipChange;
        public Context mContext;
        public AreaTwoLeverListAdapter(Context context){
            this.mContext = context;
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return mTwoList == null ? 0 : mTwoList.size();
        }

        @Override
        public Object getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(position)});
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
            }
            return position;
        }

        @Override
        public View getView(int position, View contView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), contView, parent});
            }
            ViewHolder viewHolder = null;
            if (contView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                contView = inflater.inflate(R.layout.adapter_textview_item, null,true);
                viewHolder.bg_view = contView.findViewById(R.id.content_layout);
                viewHolder.twoTextName = (TextView) contView.findViewById(R.id.content_tv);
                contView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)contView.getTag();
            }

            // A child counts as selected only while the caller's original group is showing. With
            // mOnePosition 2 and mTwoPosition 1, row 1 is green while groupPosition is 2 and plain
            // once a tap moves groupPosition to 4.
            if(position == mTwoPosition && mOnePosition == groupPosition){
                viewHolder.twoTextName.setTextColor(mContext.getResources().getColor(R.color.jk_green));
                viewHolder.bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.plus_area_bg_press));
            }else{
                viewHolder.twoTextName.setTextColor(mContext.getResources().getColor(R.color.gray));
                viewHolder.bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.plus_area_bg_normal));
            }
            viewHolder.twoTextName.setText(mTwoList.get(position));
            return contView;
        }

        class ViewHolder {
            TextView twoTextName;
            View bg_view;
        }

    }

    /**
     * Receives the tapped name and its index in mOneList, and is called just before the popup
     * dismisses.
     */
    public interface OneSelectClickListener{
        public void onOneClick(String name, int geoupPostion);
    }

    /**
     * onTwoClick fires on each first-level tap and leaves the popup open; onTwoSelect fires on a
     * second-level tap with the group and child indexes, just before dismissal.
     */
    public interface TwoSelectClickListener{
        public void onTwoClick(String name, int geoupPostion);
        public void onTwoSelect(String oneName,int geoupPostion, int childPostion);
    }


    /**
     * Draws mOneList in single-list mode on a white background: the entry equal to selectedName is
     * green and every other entry is 0xFF555555 gray.
     */
    public class Adapter extends BaseAdapter{
        public static transient /* synthetic */ IpChange $ipChange;

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return mOneList == null ? 0 : mOneList.size();
        }

        @Override
        public Object getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(position)});
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), convertView, parent});
            }
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Uses the window's mContext, since this adapter's constructor takes no context.
                mLayoutInflater = LayoutInflater.from(mContext);
                convertView = mLayoutInflater.inflate(R.layout.adapter_textview_item, null);
                viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                // The background is set once, at inflation, because it does not depend on
                // position.
                convertView.findViewById(R.id.content_layout).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // mOneList.get(position) is the receiver of equals, so a null selectedName just makes
            // every row gray.
            if(mOneList.get(position).equals(selectedName)){
                viewHolder.content_tv.setTextColor(mContext.getResources().getColor(R.color.jk_green));
            }else{
                viewHolder.content_tv.setTextColor(0xFF555555);
            }
            viewHolder.content_tv.setText(mOneList.get(position));

            return convertView;
        }
    }


    /**
     * Holder for Adapter's rows, declared at class level and separate from the nested holders that
     * the two area adapters use.
     */
    public static class ViewHolder{
        TextView content_tv;
    }

}
