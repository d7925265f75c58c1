/*
 * Shows a full-screen, dimmed popup that lists filter options (SelectConditionInfo name/code
 * pairs) and reports the tapped option to a registered HospitalConditionClickListener. The
 * constructor stores the list and the selected name. It then calls the private
 * setContentView(Context), which inflates the layout and wires the adapter and dismiss handlers,
 * and installs the result as the popup content. The inner Adapter reads the same mLevelList and
 * selectedName and highlights the matching row. Every method first checks the static $ipChange
 * hook and, when it is set, forwards the call through ipc$dispatch instead of running its own
 * body.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

//对选择医院筛选 条件的 popupwindow
public class SelectHospitalConditionPopupWindow extends PopupWindow {
    /**
     * Checked at the start of every method: when it holds an IpChange, the method's signature
     * string and arguments go to ipc$dispatch, and that result replaces the normal body.
     */
    public static transient IpChange $ipChange;
    private View mHospitalConditionView;
    /**
     * Shared by the adapter and the item-click handler; in both, a row position indexes this list
     * directly.
     */
    private List<SelectConditionInfo> mLevelList;//等级
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Compared by equals with each option's getSelectName(), so only an exact match is highlighted
     * and null matches nothing.
     */
    private String selectedName;//筛选条件的名称，用来显示选中状态

    public void setHospitalConditionClickListener(HospitalConditionClickListener onHospitalConditionClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHospitalConditionClickListener.(Lcom/taobao/selvodor/view/selecthospital/SelectHospitalConditionPopupWindow$HospitalConditionClickListener;)V", new Object[]{this, onHospitalConditionClickListener});
            return;
        }
        // Only one listener is kept; a later call replaces it, and with null an item tap just
        // dismisses.
        this.onHospitalConditionClickListener = onHospitalConditionClickListener;
    }

    private HospitalConditionClickListener onHospitalConditionClickListener;

    public interface HospitalConditionClickListener {
        /**
         * Receives the option's name, its code and its row index, in that order.
         */
        void onClick(String hospitalLever, String leverCode, int index);
    }

    public SelectHospitalConditionPopupWindow(Context context,List<SelectConditionInfo> hospitalLevelList,String selectedName){
        super(context);
        this.mContext = context;
        this.mLevelList = hospitalLevelList;
        this.selectedName = selectedName;

        // Must run before the next line, because the private overload is what inflates
        // mHospitalConditionView, which is null until then.
        setContentView(context);
        setContentView(mHospitalConditionView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);//设置可出获取焦点
        setAnimationStyle(R.style.jk_FadeInAnimation);
        // ARGB black with alpha 0x50 (80 of 255, about 31%) dims whatever lies behind the popup.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        // Closes the popup when a touch ends above the list. For example, with the list top at 300
        // px, a release at y=120 gives 120 < 300 and dismisses, while a release at y=450 does not.
        // Returning true consumes every event, not only ACTION_UP.
        mHospitalConditionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                int height = mHospitalConditionView.findViewById(R.id.hosiptal_lever_lv).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }



    private void setContentView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContentView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Inflated with a null parent, so the layout root's own layout parameters are not applied;
        // the popup's width and height set the size.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHospitalConditionView = inflater.inflate(R.layout.select_hospital_lever, null);

        // A click on this view only dismisses the popup.
        View hosiptal_lever_view = mHospitalConditionView.findViewById(R.id.hosiptal_lever_view);
        hosiptal_lever_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
        ListView hosiptal_lever_lv = (ListView) mHospitalConditionView.findViewById(R.id.hosiptal_lever_lv);

        Adapter saAdapter = new Adapter();
        hosiptal_lever_lv.setAdapter(saAdapter);
        hosiptal_lever_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // Name and code are read at the same position, so they describe one option;
                // dismiss() runs afterwards whether or not a listener is set.
                if(onHospitalConditionClickListener != null){
                    String name = mLevelList.get(position).getSelectName();
                    String leverCode = mLevelList.get(position).getSelectCode();
                    onHospitalConditionClickListener.onClick(name, leverCode, position);
                }
                dismiss();
            }
        });

        mHospitalConditionView.findViewById(R.id.hosiptalLever_diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Builds one row per mLevelList entry and recycles row views through ViewHolder tags.
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            // A null list gives zero rows, so getView is never called and never reads the null
            // list.
            if(null != mLevelList)
                return mLevelList.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
            }
            // Returns the boxed position, not the option; the option itself is found by indexing
            // mLevelList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
            }
            ViewHolder viewHolder;
            // On first use of a row view, it is inflated, its TextView is cached in a tag and its
            // background is set to white once; recycled views skip all of this.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                mLayoutInflater = LayoutInflater.from(mContext);
                convertView = mLayoutInflater.inflate(R.layout.adapter_textview_item, null);
                viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                convertView.findViewById(R.id.content_layout).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches set a color because recycled views keep the last row's color. For
            // example, with selectedName "A", row "A" turns green, and if that view is reused for
            // "B" it is reset to 0xff555555, an opaque gray.
            if(mLevelList.get(position).getSelectName().equals(selectedName)){
                viewHolder.content_tv.setTextColor(mContext.getResources().getColor(R.color.jk_green));
            }else{
                viewHolder.content_tv.setTextColor(0xff555555);
            }
            viewHolder.content_tv.setText(mLevelList.get(position).getSelectName());
            return convertView;
        }

    }
    /**
     * Caches the row's TextView so recycled rows need no second findViewById.
     */
    static class ViewHolder {
        TextView content_tv;
    }
}
