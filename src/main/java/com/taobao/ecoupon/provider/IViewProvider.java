package com.taobao.ecoupon.provider;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A non-null convertView may be reused; the returned view shows data.
 */
public interface IViewProvider {
	/**
	 * 获取, 配置 item view
	 * 
	 * @param convertView
	 * @param inflater
	 * @param data
	 */
	public View getItemView(View convertView, LayoutInflater inflater, Object data);
}
