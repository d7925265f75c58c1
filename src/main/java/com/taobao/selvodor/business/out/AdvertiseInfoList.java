/*
 * Wraps a list of AdvertiseInfo entries in one public field, result.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class AdvertiseInfoList{
	public List<AdvertiseInfo> result;
}
