/*
 * Fills an order list row from one order record: id, status text, label, price, title, image, hint
 * texts and icon flags on an OrderSimpleInfoView. The row's background drawable is built once per
 * info view and kept in its tag, so recycled rows reuse it. Price and item info come from the
 * order's ext object. When either part is missing its fields are set to null, so a recycled row
 * does not keep the previous order's values.
 */
package com.taobao.alijk.dr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.selvodor.dr.business.out.OrderListOutData;
import com.taobao.selvodor.dr.business.out.OrderPriceOutData;
import com.taobao.selvodor.dr.business.out.ServiceItemInfo;
import com.taobao.alijk.dr.res.R;
import com.taobao.alijk.dr.view.OrderSimpleInfoView;
import com.taobao.alijk.view.watermark.TiledTextDrawable;

import java.util.List;

public class OrderListAdapter extends ItemListAdapter<OrderListOutData.OrderItemData> {

	public OrderListAdapter(Context 					context,
			                List<OrderListOutData.OrderItemData>			items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.create(context, convertView, parent, R.layout.jk_order_list_item);
        
        OrderListOutData.OrderItemData order = getItem(position);
        // A null entry returns the row with whatever it showed before.
        if(order == null){
        	return holder.getRootView();
        }
        
        OrderListOutData.OrderItemExtData orderExt = order.getExt();
        
        OrderSimpleInfoView orderSimpleInfoView = holder.findView(R.id.order_simple_info_view);

        // The tag holds the cached tiled-text drawable; building it only when absent avoids a new
        // drawable on every bind.
        TiledTextDrawable normalDrawable = (TiledTextDrawable)orderSimpleInfoView.getTag();
        if(null == normalDrawable){
        	TiledTextDrawable.Builder builder = new TiledTextDrawable.Builder(orderSimpleInfoView);
			builder.setBackgroundColor(0xFFF2F2F2);
			builder.setTextColor(Color.WHITE);
			normalDrawable = (TiledTextDrawable) builder.build();
            orderSimpleInfoView.setTag(normalDrawable);
        }
        orderSimpleInfoView.setBackgroundDrawable(normalDrawable);

        // With no ext object, the price, title and image calls are skipped entirely.
        if(null != orderExt){
        	OrderPriceOutData priceOutData = orderExt.getPriceDO();
        	if(priceOutData != null){
                orderSimpleInfoView.setPrice(priceOutData.getSellerIncome());
        		orderSimpleInfoView.setChannelPrice(priceOutData.getSellerDisplayText());
        	}else{
        		orderSimpleInfoView.setPrice(null);
        		orderSimpleInfoView.setChannelPrice(null);
        	}
        	
        	ServiceItemInfo serviceItemInfo = orderExt.getHealthItemInfoDO();
        	if(serviceItemInfo != null){
        		orderSimpleInfoView.setTitleText(serviceItemInfo.getTitle());
        		orderSimpleInfoView.setImageUrl(serviceItemInfo.getPicUrl());
        	}else{
                orderSimpleInfoView.setTitleText(null);
                orderSimpleInfoView.setImageUrl(null);
        	}
        }
        
        TextView orderId = holder.findView(R.id.order_id_txt);
        orderId.setText(order.getOrderId());
        
        TextView orderStatus = holder.findView(R.id.order_status_txt);
        orderStatus.setText(order.getStatusTip1());
        
        orderSimpleInfoView.setLabelText(order.getItemTitleDes());

        // The evaluate marker shows only when isReply is the string "1"; null or any other value
        // hides it.
        orderSimpleInfoView.setEvaluateVisibility("1".equals(order.getIsReply()));

        //服务类型"9"显示“价格由医院收取”的提示
        if("9".equals(order.getServiceType())){
        	orderSimpleInfoView.setPriceTip(context.getString(R.string.selvodor_dr_order_registration_price_tip_pay_to_hospital));
        }else{
        	orderSimpleInfoView.setPriceTip(null);
        }

        // Set both ways so a recycled row does not keep the previous order's icon.
        if(order.ifPaidStd){
        	orderSimpleInfoView.setRobOrderIconVisible(true);
        }else{
        	orderSimpleInfoView.setRobOrderIconVisible(false);
        }
        
        return holder.getRootView();
	}

	
}
