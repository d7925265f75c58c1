/*
 * Home panel with two entries, waiting and in consultation, both set up once in the constructor. A
 * click first checks authentication and stops when openAuthenticationIfNeeded returns true.
 * Otherwise it records a tracking click, opens the consult page and sends a Flutter event naming
 * the tab to show. Then, 200 ms later, it posts a runnable that holds the same arguments.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.adapter.home.ConsultManagerProvider;

import java.util.HashMap;

/**
 * 首页接诊中心板块
 *
 */
public class ConsultManagerView extends RelativeLayout implements View.OnClickListener {
    ConsultManagerItemView waitConsultItem;
    ConsultManagerItemView consultingItem;

    public ConsultManagerView(Context context) {
        this(context, null);
    }

    public ConsultManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ConsultManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, PortalResources.Layout2.selvodor_home_consult_manager, this);

        waitConsultItem = findViewById(PortalResources.Id.selvodor_home_wait_consult);
        // Type 1 hides the patient count on the waiting entry; the in-consultation entry passes 2,
        // so its count shows.
        waitConsultItem.setData(PortalResources.Drawable2.selvodor_home_icon_wait_consult, "待接诊", 1);
        consultingItem = findViewById(PortalResources.Id.selvodor_home_consulting);
        consultingItem.setData(PortalResources.Drawable2.selvodor_home_icon_consulting, "接诊中", 2);

        waitConsultItem.setOnClickListener(this);
        consultingItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A true result ends the click before any tracking, navigation or event.
        if (AuthenticationUtil.openAuthenticationIfNeeded(getContext())) {
            return;
        }
        int id = v.getId();
        if (id == PortalResources.Id.selvodor_home_wait_consult) {
            UTHelper.trackSpmClick("Page_Home_WaitingConsult_Button", "a2ox2.13016855.home.waitConsult");
            PageRouter.openPage(getContext(),
                    "akdoctor://page.akdoctor/portal?page=consult",
                    false);
            HashMap<String, Object> args = new HashMap<>();
            // The waiting entry sends tab index "0" and the in-consultation entry "1", both as
            // strings.
            args.put("tabIndex", "0");
            FlutterEventManager.sendEvent(ConsultManagerProvider.consultTabEvent, args);

            // The delayed runnable gets the same map that was sent, so the event and the later
            // step share one tab index.
            v.postDelayed(new ConsultManagerTrackRunnable(this, args), 200);
        } else if (id == PortalResources.Id.selvodor_home_consulting) {
            UTHelper.trackSpmClick("Page_Home_Consulting_Button", "a2ox2.13016855.home.consulting");
            PageRouter.openPage(getContext(),
                    "akdoctor://page.akdoctor/portal?page=consult",
                    false);

            HashMap<String, Object> args = new HashMap<>();
            args.put("tabIndex", "1");
            FlutterEventManager.sendEvent(ConsultManagerProvider.consultTabEvent, args);

            v.postDelayed(new ConsultManagerTrackRunnableCopy(this, args), 200);
        }
    }
}
