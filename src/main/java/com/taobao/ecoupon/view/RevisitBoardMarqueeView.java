/*
 * Marquee that builds one row view per revisit board item: a left column of styled text pieces and
 * a right action title. A row is clickable through a throttled listener that opens the item's
 * router. A view already present at the slot after the displayed child is reused untouched. A new
 * view is inflated only when that slot is empty and the item has an action button and at least one
 * text piece. When neither path yields a view, a plain empty View is returned, so the marquee
 * always receives a child.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.sunfusheng.marqueeview.MarqueeView;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.HomeRevisitBoardItem;
import com.taobao.ecoupon.business.out.HomeRevisitBoardShowText;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.util.HashMap;
import java.util.Map;

public class RevisitBoardMarqueeView extends MarqueeView<HomeRevisitBoardItem> {

    public RevisitBoardMarqueeView(Context context) {
        super(context);
    }

    public RevisitBoardMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected View a(HomeRevisitBoardItem item) {
        int num = getMessages().size();
        // The next slot wraps around the message count; for example, with 3 messages and child 2
        // shown, the slot is 0.
        View view = getChildAt((getDisplayedChild() + 1) % num);
        if (view != null || item == null || item.actionButton == null || item.showText == null || item.showText.isEmpty()) {
        } else {
            // 填充视图
            view = LayoutInflater.from(getContext()).inflate(PortalResources.Layout2.selvodor_home_revisit_board_marqueeview_item, this, false);
            LinearLayout leftTextLayout = view.findViewById(PortalResources.Id.selvodor_board_marquee_view_item_left);
            for (int i=0; i<item.showText.size(); i++) {
                HomeRevisitBoardShowText showText = item.showText.get(i);
                TextView textView = new TextView(getContext());
                textView.setText(showText.text);
                try {
                    if (!TextUtils.isEmpty(showText.color)) {
                        // parseColor throws on an unknown color string, which sends control to the
                        // fixed fallback color in the catch block.
                        textView.setTextColor(Color.parseColor(showText.color));
                    }
                } catch (Exception e) {
                    textView.setTextColor(Color.parseColor("#A77936"));
                    LogFacade.e("RevisitBoardMarqueeView", "parseColor"+e.getMessage());
                }
                // The font arrives as a string, with 28 passed as the fallback size; setTextSize
                // treats the number as scaled pixels.
                int fontSize = StringParseUtil.parseInt(showText.font, 28);
                textView.setTextSize(fontSize);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                leftTextLayout.addView(textView);
            }
            leftTextLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView rightTextView = view.findViewById(PortalResources.Id.selvodor_board_marquee_view_item_right);
            rightTextView.setText(item.actionButton.title);
            // The item is captured per row, so each inflated row opens its own router when
            // clicked.
            view.setOnClickListener(ClickThrottle.throttle(new RevisitClickListener(this, item)));
            Map<String, String> args = new HashMap<>();
            args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
            args.put("revisit_type", item.actionButton.type);
            // Exposure is reported only for newly inflated views, with the same doctor id and
            // revisit type that the click event later sends.
            UserTrack.trackExposure("a2ox2.homepage.revisitBanner.revisitBannerExp", view, "activityEntryClick", args);
        }

        if (null == view) {
            view = new View(getContext());
        }
        view.setTag(a);
        return view;
    }

}
