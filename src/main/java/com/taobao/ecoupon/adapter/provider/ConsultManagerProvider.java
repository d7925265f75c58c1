/*
 * Renders a home-screen block with two tiles, one for waiting consults and one for consults in
 * progress, and routes taps on them to the consult page. getItemView inflates or recycles the row,
 * stores the caller's Context in mContext, and has the ViewHolder copy red-dot counts from a
 * ConsultManagerBean onto the tiles. The provider itself is the click listener of both tiles, so
 * onClick depends on mContext having been set by an earlier getItemView. A tap opens the consult
 * page and tells it, through a FlutterBoost channel event, which tab to show. Each method first
 * defers to ipc$dispatch when the static $ipChange is set.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.DoctorAuthUtils;
import com.taobao.ecoupon.business.out.ConsultManagerBean;
import com.taobao.ecoupon.view.ConsultManagerItemView;

import java.util.HashMap;

public class ConsultManagerProvider implements View.OnClickListener, IViewProvider {

    public static transient IpChange $ipChange;
    /**
     * Event name shared by the immediate and the delayed tab-switch messages; it is a mutable
     * static, so reassigning it changes both.
     */
    public static String ENTER_CONSULT_TAB_EVENT = "AKConsultTabIndexSwitchEvent";
    /**
     * Last Context passed to getItemView; onClick passes it to the sign check and to page opening,
     * and it stays null until the first bind.
     */
    private Context mContext;

    public class ViewHolder {

        public static transient IpChange $ipChange;
        public ConsultManagerItemView consulting;
        public ConsultManagerItemView waitConsult;

        /**
         * Labels, icons and listeners are set once here, when the row is inflated, so rebinding a
         * recycled row only updates counts.
         */
        public ViewHolder(View convertView) {
            this.waitConsult = (ConsultManagerItemView) convertView.findViewById(R.id.selvodor_home_wait_consult);
            this.waitConsult.setData(R.drawable.selvodor_home_icon_wait_consult, "待接诊", 1);
            this.consulting = (ConsultManagerItemView) convertView.findViewById(R.id.selvodor_home_consulting);
            this.consulting.setData(R.drawable.selvodor_home_icon_consulting, "接诊中", 2);
            // Both tiles share one listener, the enclosing provider, which tells them apart by
            // view id in onClick.
            this.waitConsult.setOnClickListener(ConsultManagerProvider.this);
            this.consulting.setOnClickListener(ConsultManagerProvider.this);
        }

        /**
         * Expects a non-null bean, since redDotNum is read from it without a check.
         */
        public void bindData(ConsultManagerBean data) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("bindData.(Lcom/taobao/ecoupon/business/out/ConsultManagerBean;)V", new Object[]{this, data});
            } else if (data.redDotNum != null) {
                this.waitConsult.setUnreadCount(data.redDotNum.waitAdviceCount);
                this.consulting.setUnreadCount(data.redDotNum.advicingCount);
                this.consulting.setConsultingCount(data.redDotNum.totalAdvicingCount);
            } else {
                this.waitConsult.setUnreadCount(0);
                this.consulting.setUnreadCount(0);
            }
        }
    }

    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflater, item, new Integer(position)});
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.selvodor_home_consult_manager, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind so that onClick uses the Context of the most recent getItemView.
        this.mContext = context;
        // The item is cast without a check, so it must be a ConsultManagerBean.
        holder.bindData((ConsultManagerBean) item);
        return convertView;
    }

    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (!DoctorAuthUtils.isUnSignedAndJumped(this.mContext)) {
            int id = v.getId();
            // Ids that match neither tile fall through and do nothing.
            if (id == R.id.selvodor_home_wait_consult) {
                UTHelper.ctrlClickedWithAutoPoint("Page_Home_WaitingConsult_Button", "a2ox2.13016855.home.waitConsult");
                Util.openSelvodor(this.mContext, "akdoctor://page.akdoctor/portal?page=consult", false);
                // Tab index 0 goes with the waiting tile. The map is final so that the delayed
                // runnable sends the same instance.
                final HashMap<String, String> map = new HashMap<>();
                map.put("tabIndex", "0");
                // This is the first send, made right after the page is asked to open; the runnable
                // below repeats it 200 ms later.
                FlutterBoost.instance().channel().sendEvent(ENTER_CONSULT_TAB_EVENT, map);
                // Send the tab switch again once the consult page has had time to open
                v.postDelayed(new Runnable() {

                    public static transient IpChange $ipChange;

                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            FlutterBoost.instance().channel().sendEvent(ConsultManagerProvider.ENTER_CONSULT_TAB_EVENT, map);
                        }
                    }
                }, 200);
            } else if (id == R.id.selvodor_home_consulting) {
                UTHelper.ctrlClickedWithAutoPoint("Page_Home_Consulting_Button", "a2ox2.13016855.home.consulting");
                Util.openSelvodor(this.mContext, "akdoctor://page.akdoctor/portal?page=consult", false);
                final HashMap<String, String> map2 = new HashMap<>();
                // Same flow as the waiting tile, but with tab index 1 and its own tracking names.
                map2.put("tabIndex", "1");
                FlutterBoost.instance().channel().sendEvent(ENTER_CONSULT_TAB_EVENT, map2);
                // Send the tab switch again once the consult page has had time to open
                v.postDelayed(new Runnable() {

                    public static transient IpChange $ipChange;

                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            FlutterBoost.instance().channel().sendEvent(ConsultManagerProvider.ENTER_CONSULT_TAB_EVENT, map2);
                        }
                    }
                }, 200);
            }
        }
    }
}
