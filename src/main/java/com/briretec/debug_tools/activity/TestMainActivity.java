/*
 * Screen that shows debug entries in a three-column grid. onCreate wires up the back button, the
 * RecyclerView and a DebugAdapter, then asks ServiceRegistry for a DebugItemProvider. If a
 * provider exists, its items are shown; if not, a fixed fallback list is built.
 * TitleSpanSizeLookup reads the adapter field, so that field must be assigned before the grid lays
 * out. The remaining overrides supply tracking parameters for this page.
 */
package com.briretec.debug_tools.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.debug_tools.AppResources;
import com.briretec.debug_tools.DebugTools;
import com.briretec.debug_tools.api.LogUploader;
import com.briretec.debug_tools.api.item.DebugItemProvider;
import com.briretec.debug_tools.adapter.DebugAdapter;
import com.briretec.debug_tools.bean.DebugItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestMainActivity extends AHBaseActivity {

    /**
     * Package-private because TitleSpanSizeLookup reads it to get each position's view type.
     */
    DebugAdapter adapter;
    private RecyclerView rvTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.ah_debug_tools_activity_test_main);
        findViewById(AppResources.Id.left_back).setOnClickListener(new FinishClickListener(this));
        rvTest = findViewById(AppResources.Id.rv_test);
        adapter = new DebugAdapter();

        // The span count 3 must equal the 3 that TitleSpanSizeLookup returns for full-width rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvTest.setLayoutManager(gridLayoutManager);
        rvTest.setAdapter(adapter);

        gridLayoutManager.setSpanSizeLookup(new TitleSpanSizeLookup(this));

        DebugItemProvider provider = ServiceRegistry.getInstance().get(DebugItemProvider.class);
        if (provider == null) {
            showNotLoginView();
        } else {
            List<DebugItemBean> debugItems = provider.getDebugItems();
            // A null list leaves the adapter's initial empty list in place, so nothing is shown
            // and no fallback is used.
            if(debugItems != null) {
                adapter.setItems(debugItems);
            }
        }
    }

    private void showNotLoginView() {
        List<DebugItemBean> debugItemList = new ArrayList<>();
        // Type 0 makes each entry a title row that spans all 3 columns. With a non-null uploader,
        // the three entries fill three full-width rows.
        debugItemList.add(new DebugItemBean(0, "应用信息", new DeviceInfoClickListener(this)));
        debugItemList.add(new DebugItemBean(0, "环境设置", new DevSettingClickListener(this)));
        // getConfig builds a default when none was set, so this chain does not fail for a missing
        // config. The upload entry is added only for a non-null uploader.
        LogUploader logUploader = DebugTools.getInstance().getConfig().getLogUploader();
        if (logUploader != null) {
            debugItemList.add(new DebugItemBean(0, "上报日志", new LogUploadClickListener(this, logUploader)));
        }
        adapter.setItems(debugItemList);
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> params = new HashMap<>();
        params.put("logkey", "testmain");
        return params;
    }

    @Override
    public String getEvct() {
        return "debugtools";
    }

    @Override
    public String getspm() {
        return "alihospital_app.testmain.0.0";
    }
}
