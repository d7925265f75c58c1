/*
 * Builds the LLVO preview screen. It creates an ALHLLVOController on the activity's controller and
 * looks up a View under code 1097, the action that controller answers by putting its LLVOVideoView
 * into the extra params. It then shows that view and sends action 100.
 */
package com.briretec.video.framework.component.llvo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.util.ComponentUtils;

public class ALHLLVOPreViewActivity extends AHBaseActivity {

    private ALHLLVOController controller2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register();
        controller2 = new ALHLLVOController(getController());
        View view = ComponentUtils.lookupComponent(ALHLLVOPreViewActivity.this, View.class, 1097);
        setContentView(view);
        handleAction(100, null, null);
    }
}
