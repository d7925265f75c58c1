/*
 * Binds order items to rows showing the order id, the status tip and an OrderSimpleInfoView. That
 * view gets price, service title, image, label, evaluation mark, price tip and an order icon. Its
 * watermark background is built once and cached in the view's tag. Price and service fields come
 * from the item's ext data. They are set to null when that part is absent, so a recycled row does
 * not show an earlier order's values.
 */
package com.taobao.selvodor.dr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.dr.business.out.OrderListOutData;
import com.taobao.selvodor.dr.business.out.OrderPriceOutData;
import com.taobao.selvodor.dr.business.out.ServiceItemInfo;
import com.taobao.alijk.dr.view.OrderSimpleInfoView;
import com.taobao.selvodor.view.drawable.WaterMarkDrawable;

import java.util.List;

/**
 * 功能： 我的订单列表adapter
 */

public class OrderListAdapter extends AbsBaseAdapter<OrderListOutData.OrderItemData> {
    /**
     * Only this getIsReply value shows the evaluation mark. Calling equals on the constant means a
     * null value simply hides it.
     */
    private static final String IS_REPLY = "1";
    public OrderListAdapter(Context context, List<OrderListOutData.OrderItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getInstance(context, convertView, parent, R.layout.jk_order_list_item);

        OrderListOutData.OrderItemData orderInfo = getItem(position);
        // For a null item the row is returned without rebinding, so a recycled row keeps its
        // previous contents.
        if (orderInfo != null) {
            OrderListOutData.OrderItemExtData orderItemExtData = orderInfo.getExt();
            OrderSimpleInfoView orderSimpleInfoView = viewHolder.getView(R.id.order_simple_info_view);
            //设置背景水印
            if (orderSimpleInfoView.getTag() == null) {
                WaterMarkDrawable.Builder builderDraw = new WaterMarkDrawable.Builder(orderSimpleInfoView);
                builderDraw.setTextColor(0xFFF2F2F2);
                builderDraw.setBgColor(0xFFFFFFFF);
                WaterMarkDrawable drawable = builderDraw.create();
                orderSimpleInfoView.setTag(drawable);
            }
            // The cached drawable is reapplied on every bind.
            orderSimpleInfoView.setBackgroundDrawable((WaterMarkDrawable) orderSimpleInfoView.getTag());
            // With no ext data, the price, title and image setters are skipped entirely, and the
            // row keeps whatever it last showed.
            if (orderItemExtData != null) {
                OrderPriceOutData orderPriceOutData = orderItemExtData.getPriceDO();
                if (orderPriceOutData != null) {
                    orderSimpleInfoView.setPrice(orderPriceOutData.getSellerIncome());
                    orderSimpleInfoView.setChannelPrice(orderPriceOutData.getSellerDisplayText());
                } else {
                    orderSimpleInfoView.setPrice(null);
                    orderSimpleInfoView.setChannelPrice(null);
                }
                ServiceItemInfo serviceItemInfo = orderItemExtData.getHealthItemInfoDO();
                if (serviceItemInfo != null) {
                    orderSimpleInfoView.setTitleText(serviceItemInfo.getTitle());
                    orderSimpleInfoView.setImageUrl(serviceItemInfo.getPicUrl());
                } else {
                    orderSimpleInfoView.setTitleText(null);
                    orderSimpleInfoView.setImageUrl(null);
                }
            }


            TextView id = viewHolder.getView(R.id.order_id_txt);
            id.setText(orderInfo.getOrderId());
            TextView status = viewHolder.getView(R.id.order_status_txt);
            status.setText(orderInfo.getStatusTip1());
            orderSimpleInfoView.setLabelText(orderInfo.getItemTitleDes());
            orderSimpleInfoView.setEvaluateVisibility(IS_REPLY.equals(orderInfo.getIsReply()));

            // 服务类型 9：价格提示为到医院支付
            if ("9".equals(orderInfo.getServiceType())) {
                orderSimpleInfoView.setPriceTip(context.getString(R.string.selvodor_dr_order_registration_price_tip_pay_to_hospital));
            } else {
                orderSimpleInfoView.setPriceTip(null);

            }

            // Both branches set the icon explicitly, so a recycled row never keeps the earlier
            // order's icon state.
            if (orderInfo.ifPaidStd){
                orderSimpleInfoView.setRobOrderIconVisible(true);
            } else {
                orderSimpleInfoView.setRobOrderIconVisible(false);
            }
        }
        return viewHolder.getView();

    }
}
