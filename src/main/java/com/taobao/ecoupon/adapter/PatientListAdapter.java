/*
 * Binds a list of SearchPatientItem rows into a grouped patient list. getView inflates or reuses a
 * row, caches a PatientViewHolder in its tag through view2Holder, binds the item at that position
 * and attaches a click handler to the row body. bindView decides for each row whether to show a
 * starred section header, a letter section header or neither, based on the item's name initial and
 * isShow flag, then fills the avatar, the name and up to two service tags whose backgrounds
 * setBackground picks from a colour code. Clicks are reported through OnPatientClickListener with
 * the item's user id, and setDataList swaps the list that getView and the click handler both read.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.ViewHolder;
import com.taobao.selvodor.adapter.provider.ItemDataObject;
import com.taobao.selvodor.adapter.provider.TcListBaseAdapter;
import com.taobao.ecoupon.business.out.PatientServiceInfoData;
import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.phenix.intf.Phenix;

import java.util.List;

public class PatientListAdapter extends TcListBaseAdapter {
    /**
     * When this static hook is non-null, every method here except the constructor hands its call
     * to it, with the method descriptor and arguments, instead of running its own body.
     */
    public static transient IpChange $ipChange;
    private static final int NAME_MAX = 4;

    /**
     * 地址最长显示11位
     */
    private static final int ADDR_MAX = 11;

    /**
     * Stays null until setPatientClickListener is called; while it is null, row clicks do nothing.
     */
    private OnPatientClickListener mListener;

    public PatientListAdapter(Context context, int resource, List<SearchPatientItem> data) {
        super(context, resource, data);
    }

    public void setPatientClickListener(OnPatientClickListener listener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setPatientClickListener.(Lcom/taobao/ecoupon/adapter/PatientListAdapter$OnPatientClickListener;)V", new Object[]{this, listener});
        }else{
            this.mListener = listener;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, position, convertView, parent});
        }else{
            View targetView = convertView;
            if (convertView == null) {
                // The row is inflated without a parent, and its holder is built only once here and
                // kept in the tag so reused rows skip the view lookups.
                targetView = mInflater.inflate(mResource, null);
                targetView.setTag(view2Holder(targetView));
            }
            currentPosition = position;
            // This cast relies on every row having been created by the branch above, so its tag is
            // always a PatientViewHolder.
            PatientViewHolder pvh = (PatientViewHolder) targetView.getTag();
            bindView(pvh, (SearchPatientItem) mData.get(position));

            // A new listener is set on every bind, replacing the one from the row's earlier
            // position, so a recycled row reports the position it shows now.
            pvh.patientRL.setOnClickListener(new View.OnClickListener() {

                // The anonymous listener has its own static hook, separate from the adapter's.
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null){
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }else{
                        if (mListener != null) {
                            // position is fixed when the row is bound, and the size check drops
                            // clicks that now fall outside the list. For example, a row bound at
                            // position 5 is ignored once setDataList has installed a 3-item list.
                            if (mData != null && position < mData.size()) {
                                mListener.OnPatientClick(v, ((SearchPatientItem) mData.get(position)).getUserId());
                            }
                        }
                    }
                }
            });
            return targetView;
        }
    }

    @Override
    public void bindView(ViewHolder viewHolder, ItemDataObject data) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/selvodor/adapter/ViewHolder;Lcom/taobao/selvodor/adapter/provider/ItemDataObject;)V", new Object[]{this, viewHolder, data});
        }else{
            // A null item returns early, leaving the row with whatever it showed before.
            if (data == null) {
                return;
            }

            PatientViewHolder holder = (PatientViewHolder) viewHolder;
            SearchPatientItem p = (SearchPatientItem) data;
            // 如果用户关注标识,则添加星标
            if (p.getVipMark()) {
                p.setNameInitial(getString(R.string.star_paitent));
            }

            // The divider is shown by default and hidden only when a section header is drawn above
            // this row; bindView also allows the divider to be absent from the layout.
            if (holder.mPatientDivider != null) {
                holder.mPatientDivider.setVisibility(View.VISIBLE);
            }

            // 展示分组标题
            if (!TextUtils.isEmpty(p.getNameInitial())) {
                String letter = p.getNameInitial();
                // In the starred group the letter header is always hidden, and only rows with
                // isShow set draw the star header.
                if (getString(R.string.star_paitent).equals(letter)) { // 关心标题
                    if (p.getIsShow()) {
                        holder.starTitleRL.setVisibility(View.VISIBLE);
                        if (holder.mPatientDivider != null) {
                            holder.mPatientDivider.setVisibility(View.GONE);
                        }
                    } else {
                        holder.starTitleRL.setVisibility(View.GONE);
                    }
                    holder.alphaLL.setVisibility(View.GONE);
                } else {
                    holder.starTitleRL.setVisibility(View.GONE);
                    // For any other initial, rows with isShow set show that initial as a letter
                    // header.
                    if (p.getIsShow()) {
                        holder.alphaLL.setVisibility(View.VISIBLE);
                        if (holder.mPatientDivider != null) {
                            holder.mPatientDivider.setVisibility(View.GONE);
                        }
                        holder.alphaTV.setText(letter);
                    } else {
                        holder.alphaLL.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.starTitleRL.setVisibility(View.GONE);
                holder.alphaLL.setVisibility(View.GONE);
            }

            String picUrl = p.getHeadPhotoUrl();
            if(!TextUtils.isEmpty(picUrl)){
                // Phenix loads the URL with the default face as placeholder. An empty URL sets the
                // default face directly, so a reused row never keeps the previous avatar.
                Phenix.instance().with(GlobalConfig.getApplication().getApplicationContext()).load(picUrl).placeholder(R.drawable.ddt_default_face).into(holder.iconIV);
            }else{
                holder.iconIV.setImageResource(R.drawable.ddt_default_face);
            }
            if (!TextUtils.isEmpty(p.getUserName())) {
                holder.nameTV.setText(p.getUserName());
            } else {
                // The name is cleared explicitly because a recycled row may still hold the last
                // patient's name.
                holder.nameTV.setText("");
            }

            List<PatientServiceInfoData> services = p.getBoughtServiceInfos();

            // Only the first two services are shown, and a null entry hides its tag. For example,
            // the list [null, X] hides tag 1 and shows X in tag 2.
            if (services != null && services.size() > 0) {
                PatientServiceInfoData item1 = services.get(0);
                if (item1 != null) {
                    holder.mPatientTag1.setText(item1.getServiceName());
                    setBackground(holder.mPatientTag1, item1.getTagColourInt());
                    holder.mPatientTag1.setVisibility(View.VISIBLE);
                } else {
                    holder.mPatientTag1.setVisibility(View.GONE);
                }
                if (services.size() > 1 && services.get(1) != null) {
                    PatientServiceInfoData item2 = services.get(1);
                    holder.mPatientTag2.setText(item2.getServiceName());
                    setBackground(holder.mPatientTag2, item2.getTagColourInt());
                    holder.mPatientTag2.setVisibility(View.VISIBLE);
                } else {
                    holder.mPatientTag2.setVisibility(View.GONE);
                }
            } else {
                holder.mPatientTag1.setVisibility(View.GONE);
                holder.mPatientTag2.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Maps the colour code to a background: 1, 2 and 3 each get their own drawable, and any other
     * value, such as 0 or 7, falls to the last one.
     */
    private void setBackground(TextView tv, int tag) {
        IpChange ipChange = $ipChange;

        if(ipChange != null){
            ipChange.ipc$dispatch("setBackground.(Landroid/widget/TextView;I)V", new Object[]{this, tv, tag});
        }else{
            if (tag == 1) {
                tv.setBackgroundResource(R.drawable.selvodor_service_unfinished_service_bg);
            } else if (tag == 2) {
                tv.setBackgroundResource(R.drawable.selvodor_service_fd_bg);
            }
            else if (tag == 3) {
                tv.setBackgroundResource(R.drawable.selvodor_service_chinese_care_bg);
            } else {
                tv.setBackgroundResource(R.drawable.selvodor_service_diabetes_manage_bg);
            }
        }
    }

    @Override
    public void setDataList(List<?> dataList) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", new Object[]{this, dataList});
        }else{
            // This only swaps the reference read by getView and the click handler; nothing here
            // redraws the list.
            mData = dataList;
        }
    }

    @Override
    public ViewHolder view2Holder(View view) {
        IpChange ipChange = $ipChange;

        if(ipChange != null){
            return (ViewHolder)ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;)Lcom/taobao/selvodor/adapter/ViewHolder;", new Object[]{this, view});
        }else{
            return new PatientViewHolder(view);
        }
    }

    /**
     * Looks up a row's views once. bindView null-checks only the divider and assumes the other
     * views exist in the layout.
     */
    public class PatientViewHolder extends ViewHolder {
        public static transient IpChange $ipChange;
        private RelativeLayout starTitleRL;
        private RelativeLayout alphaLL;
        private TextView alphaTV;
        private RelativeLayout patientRL;
        private ImageView iconIV;
        private TextView nameTV;
        private TextView mPatientTag1;
        private TextView mPatientTag2;
        private View mPatientDivider;


        public PatientViewHolder(View view) {
            this.starTitleRL = (RelativeLayout) view.findViewById(R.id.star_title_layout);
            this.alphaLL = (RelativeLayout) view.findViewById(R.id.alpha_layout);
            this.alphaTV = (TextView) view.findViewById(R.id.alpha_tv);
            this.patientRL = (RelativeLayout) view.findViewById(R.id.patient_item_layout);
            this.iconIV = (ImageView) view.findViewById(R.id.patient_item_icon);
            this.nameTV = (TextView) view.findViewById(R.id.patient_item_name);
            this.mPatientTag1 = (TextView) view.findViewById(R.id.patient_tag1);
            this.mPatientTag2 = (TextView) view.findViewById(R.id.patient_tag2);
            this.mPatientDivider = view.findViewById(R.id.patient_info_divider);
        }

    }

    /**
     * Receives the clicked view and the item's user id.
     */
    public interface OnPatientClickListener {
        void OnPatientClick(View v, String patientID);
    }

}
