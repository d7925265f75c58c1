/*
 * Callback for a URL lookup: success gives a default URL with a bean list, failure an AHLiveError.
 */
package com.briretec.live.callback;

import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.constant.AHLiveError;

import java.util.List;

public interface UrlListCallback {

	public void onSuccess(String defaultUrl, List<AHUrlBean> list);

	public void onError(AHLiveError error);

}
