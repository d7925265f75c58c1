/*
 * Hosts one Flutter page whose name is taken from the launching intent, and finishes itself when a
 * close event with that name arrives on EventBus. onCreate fills the page name, original URL and
 * parameter map before the base onCreate runs. An empty or missing name falls back to
 * PARA_ERROR_PAGE. The activity registers with the default EventBus after base setup and
 * unregisters in onDestroy.
 */
package com.taobao.selvodor.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.FlutterBaseActivity;
import com.taobao.selvodor.helper.CloseFlutterPageEvent;
import com.taobao.selvodor.reslocator.Util;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FlutterContainerActivity extends FlutterBaseActivity {
    /**
     * When set, each method passes its signature and arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        Log.d("selvodor_plugin#", "FlutterContainerActivity onCreate");

        // intent, containerUrl, originFullUrl and paraMap are not declared here, so they come from
        // the base class and are set before super.onCreate.
        intent = getIntent();
        if (intent != null) {
            containerUrl = intent.getStringExtra(Util.PAGE_NAME_EXTRA);
            originFullUrl = intent.getStringExtra(Util.PAGE_URL_EXTRA);
            initParaMap(intent.getExtras());
        }
        // Fall back to the error page when no page name was passed
        if (TextUtils.isEmpty(containerUrl)) {
            containerUrl = PARA_ERROR_PAGE;
        }

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initParaMap(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initParaMap.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            paraMap = Util.bundleToMap(bundle);
        }
    }

    @Override
    public String getContainerUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getContainerUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return containerUrl;
    }

    @Override
    public Map getContainerUrlParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getContainerUrlParams.()Ljava/util/Map;", new Object[]{this});
        }

        // A null map is replaced by an empty one and kept, so callers never get null and their
        // changes persist across calls.
        if (paraMap == null) {
            paraMap = new HashMap();
        }

        return paraMap;
    }

    public String getStringPara(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStringPara.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        // Gives null when there are no params or the key is absent; a non-String value throws
        // ClassCastException.
        return paraMap != null ? (String) paraMap.get(key) : null;
    }

    public void onEventMainThread(CloseFlutterPageEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/selvodor/helper/CloseFlutterPageEvent;)V", new Object[]{this, event});
            return;
        }

        Log.d("selvodor_plugin#", "ClosePageEventListener getContainerUrl(): " + getContainerUrl() + ", event.pageName: " + event.pageName);

        // The comparison is exact, so only the container whose page name matches finishes; other
        // open containers ignore the event.
        if (getContainerUrl().equals(event.pageName)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Skips unregistering an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
