/*
 * Builds the home row with two consultation entries and routes their taps. getView inflates the
 * layout once, caches a ConsultManagerHolder in the view's tag, and rebinds the red-dot counts
 * from ConsultManagerBean on every call. It also stores the Context that onClick later uses.
 * Unless the authentication check consumes the tap, a tap records a click, opens the consult
 * portal page and sends the tab-switch event with tabIndex 0 or 1. It then sends the same event
 * again 200 ms later through WaitConsultTabRunnable or ConsultingTabRunnable.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.FlutterEventManager;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.business.out.ConsultManagerBean;
import com.taobao.ecoupon.view.ConsultManagerItemView;

import java.util.HashMap;

public class ConsultManagerProvider implements View.OnClickListener, ViewProvider {

    /**
     * Event name shared with the two runnables, which resend it with the same params.
     */
    public static String consultTabEvent = "AKConsultTabIndexSwitchEvent";
    /**
     * Set on each getView call and read by onClick, so a click can only be handled after at least
     * one bind has run.
     */
    private Context context;

    /**
     * Looks up the two entry views once per inflated layout, gives each its icon and label, and
     * points both click listeners at the enclosing provider.
     */
    public class ConsultManagerHolder {
        ConsultManagerItemView waitConsultView;
        ConsultManagerItemView consultingView;

        ConsultManagerHolder(View convertView) {
            waitConsultView = (ConsultManagerItemView) convertView.findViewById(PortalResources.Id.selvodor_home_wait_consult);
            waitConsultView.setData(PortalResources.Drawable2.selvodor_home_icon_wait_consult,"待接诊",1);

            consultingView = (ConsultManagerItemView) convertView.findViewById(PortalResources.Id.selvodor_home_consulting);
            consultingView.setData(PortalResources.Drawable2.selvodor_home_icon_consulting,"接诊中",2);

            waitConsultView.setOnClickListener(ConsultManagerProvider.this);
            consultingView.setOnClickListener(ConsultManagerProvider.this);
        }

        public void bind(ConsultManagerBean consultManager) {

            // With no red-dot data, both unread counts are reset to 0 so a recycled row shows no
            // leftover badges.
            if (consultManager.redDotNum != null) {
                waitConsultView.setUnreadCount(consultManager.redDotNum.waitAdviceCount);
                consultingView.setUnreadCount(consultManager.redDotNum.advicingCount);
                consultingView.setConsultingCount(consultManager.redDotNum.totalAdvicingCount);
            } else {
                waitConsultView.setUnreadCount(0);
                consultingView.setUnreadCount(0);
            }
        }
    }

    @Override
    public View getView(
            Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        ConsultManagerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(PortalResources.Layout2.selvodor_home_consult_manager, null, false);
            holder = new ConsultManagerHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Within this provider, reused views come only from the branch above, so the tag holds
            // the holder.
            holder = (ConsultManagerHolder) convertView.getTag();
        }
        this.context = context;
        holder.bind((ConsultManagerBean)data);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // When the authentication check returns true, the click is consumed and nothing is opened
        // or sent.
        if (AuthenticationUtil.openAuthenticationIfNeeded(context)) {
            return;
        }
        int id = v.getId();
        if (id == PortalResources.Id.selvodor_home_wait_consult) {
            /**
             * 跟踪点击事件,待接诊
             */
            UTHelper.trackSpmClick("Page_Home_WaitingConsult_Button", "a2ox2.13016855.home.waitConsult");
            PageRouter.openPage(context,"akdoctor://page.akdoctor/portal?page=consult",false);

            // The same map instance is sent now and again by the delayed runnable, so both events
            // carry tabIndex "0".
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tabIndex","0");
            FlutterEventManager.sendEvent(consultTabEvent,params);
            v.postDelayed(new WaitConsultTabRunnable(this,params),200);


        } else if (id == PortalResources.Id.selvodor_home_consulting) {
            /**
             * 跟踪点击事件,接诊中
             */
            UTHelper.trackSpmClick("Page_Home_Consulting_Button", "a2ox2.13016855.home.consulting");
            PageRouter.openPage(context,"akdoctor://page.akdoctor/portal?page=consult",false);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tabIndex","1");
            FlutterEventManager.sendEvent(consultTabEvent,params);
            v.postDelayed(new ConsultingTabRunnable(this,params),200);
        }
    }
}
