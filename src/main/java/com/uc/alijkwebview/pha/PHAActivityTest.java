/*
 * Test screen that opens PHA pages either from a "url" intent extra or from buttons for fixed demo
 * pages and a free-text URL field. openPha initializes WindVane if needed and hashes the URI. It
 * then replaces the container with a PHAFragment whose arguments carry the URL, start time and
 * hash, and adds that swap to the back stack. The click listeners call back into openPha and read
 * urlInput, which is why both are package-visible.
 */
package com.uc.alijkwebview.pha;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taobao.pha.core.ui.fragment.AppFragment;
import com.uc.alijkwebview.R;

public class PHAActivityTest extends AppCompatActivity {

    /**
     * Assigned only when no url extra is present; after the early return in onCreate it stays
     * null.
     */
    EditText urlInput;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pha_test);
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            if (!TextUtils.isEmpty(url)) {
                openPha(Uri.parse(url));
                // Returning here skips wiring the buttons and the input field, so a launch with a
                // url shows only the PHA page.
                return;
            }
        }
        findViewById(R.id.demo).setOnClickListener(new TabBarDemoClickListener(this));
        findViewById(R.id.tests).setOnClickListener(new ApiTestsClickListener(this));
        findViewById(R.id.heybox).setOnClickListener(new HeyboxClickListener(this));
        findViewById(R.id.imports).setOnClickListener(new ImportClickListener(this));
        findViewById(R.id.splashViewTest).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.qrscan).setOnClickListener(new NoOpClickListener(this));
        urlInput = (EditText) findViewById(R.id.edittext);
        findViewById(R.id.openpha).setOnClickListener(new OpenUrlClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void openPha(@NonNull Uri uri) {
        // The time is captured before WindVane init, so the fragment's timestamp includes
        // initialization time.
        long timestamp = SystemClock.uptimeMillis();
        initWindVane();
        // The hash travels in the fragment arguments, and PHAFragment passes it on to its
        // controller.
        int manifestUriHash = com.taobao.pha.core.e.d.a().a(uri);

        Bundle bundle = new Bundle();
        bundle.putString("manifestUrl", uri.toString());
        bundle.putLong("pha_timestamp", timestamp);
        bundle.putInt("manifest_uri_hashcode", manifestUriHash);

        Fragment appFragment = Fragment.instantiate(this, PHAFragment.class.getName(), bundle);
        // Each call stacks another back entry, so Back pops PHA pages one by one and returns to
        // the button screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.pha_app_container, appFragment, AppFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
    }

    private void initWindVane() {
        // Setup runs only while WindVane reports it is uninitialized. Later calls keep the
        // parameters from the first init.
        if (!WindVaneSDK.isInitialized()) {
            // The parameters are hard-coded for this test screen, with logging and UC debugging
            // enabled and the online environment selected.
            WindVaneSDK.openLog(true);
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
            WVAppParams params = new WVAppParams();
            params.appKey = "com.taobao.pha.example";
            params.ttid = "0000000";
            params.appTag = "TEST";
            params.appVersion = "0.0.0.0";
            params.openUCDebug = true;
            params.ucsdkappkeySec = new String[] { "YOUR_UC_SDK_APP_KEY_SECRET" };
            WindVaneSDK.init(getApplicationContext(), params);
        }
    }
}
