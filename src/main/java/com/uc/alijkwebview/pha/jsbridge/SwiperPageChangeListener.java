/*
 * Turns ViewPager selection and scroll callbacks into PHA swiper events for one header web view.
 * Each callback looks up the header view through the fragments. Only when that view is the bound
 * web view does it post the frame's pageIndex, plus a scroll offset when scrolling, to JavaScript
 * and to controller.o(). It then passes the raw position to SwiperHelper.
 */
package com.uc.alijkwebview.pha.jsbridge;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.model.PageModel;
import com.taobao.pha.core.phacontainer.PageHeaderFragment;
import com.taobao.pha.core.phacontainer.ViewPagerFragment;
import com.taobao.pha.core.ui.a.i;

final class SwiperPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ViewPagerFragment fragment;
    /**
     * Events are posted only when this exact instance is the current header view.
     */
    final IWVWebView webView;
    final com.taobao.pha.core.controller.a_2 controller;

    SwiperPageChangeListener(ViewPagerFragment fragment, IWVWebView webView, com.taobao.pha.core.controller.a_2 controller) {
        this.fragment = fragment;
        this.webView = webView;
        this.controller = controller;
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // If the header fragment or header view is missing, the method returns before
        // notifyPosition, so the position is forwarded only while both exist.
        PageHeaderFragment headerFragment = fragment.l();
        if (headerFragment == null) {
            return;
        }
        i wVHeaderView = headerFragment.d();
        if (wVHeaderView == null) {
            return;
        }
        View headerView = wVHeaderView.g();
        // The identity check limits posting to the bound web view. notifyPosition below still runs
        // when the header view is some other view.
        if ((headerView instanceof IWVWebView) && headerView == webView) {
            JSONObject data = new JSONObject();
            // Selection reads the model from the ViewPager fragment, while scrolling reads it from
            // the header fragment.
            PageModel model = fragment.c();
            // Positions outside model.frames post nothing. For example, position 1 with
            // frames[1].pageIndex 4 sends {"index":4}.
            if (model != null && model.frames.size() > position) {
                data.put("index", Integer.valueOf(model.frames.get(position).pageIndex));
                WVStandardEventCenter.postNotificationToJS(webView, "onPHASwiperChange", data.toJSONString());
                if (controller.o() != null) {
                    controller.o().a("swiperchange", data, wVHeaderView.a(), wVHeaderView);
                }
            }
        }
        // Receives the adapter position, not the frame's pageIndex.
        PHABridgePlugin.SwiperHelper.notifyPosition(controller, position);
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        PageHeaderFragment headerFragment = fragment.l();
        if (headerFragment == null) {
            return;
        }
        i wVHeaderView = headerFragment.d();
        if (wVHeaderView == null) {
            return;
        }
        View headerView = wVHeaderView.g();
        if ((headerView instanceof IWVWebView) && headerView == webView) {
            JSONObject data = new JSONObject();
            PageModel model = headerFragment.f();
            if (model != null && model.frames.size() > position) {
                data.put("index", Integer.valueOf(model.frames.get(position).pageIndex));
                // left is the page width times position plus the partial offset, passed through
                // a_2.b. For example, width 1080, position 2 and offset 300 give 2460 as its
                // input.
                data.put("left", Integer.valueOf(com.taobao.pha.core.k.a_2.b((float) ((headerFragment.getView().getMeasuredWidth() * position) + positionOffsetPixels))));
                // top is fixed at 0 because only the horizontal offset is computed.
                data.put("top", 0);
                WVStandardEventCenter.postNotificationToJS(webView, "onPHASwiperScroll", data.toJSONString());
                if (controller.o() != null) {
                    controller.o().a("swiperscroll", data, wVHeaderView.a(), wVHeaderView);
                }
            }
        }
        PHABridgePlugin.SwiperHelper.notifyPosition(controller, position);
    }
}
