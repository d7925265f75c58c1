/*
 * Screen that hosts the music picker. It reads the caller's "from" and "duration" extras, builds
 * the content view and an AHMusicController with them, and answers the controller's requests
 * through handleAction. It reports lifecycle state for 1087 and 1088, and finishes for 1000. On
 * 1074 it returns the chosen music Intent as the result, also storing the bean in SelectedMaterial
 * when opened from the editor.
 */
package com.briretec.video.business.music;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.briretec.video.business.music.audio.SelectedMaterial;
import com.briretec.video.business.music.view.ALHMusicContentView;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

public class AHSelectMusicActivity extends AHBaseActivity {

    private AHMusicController musicController;
    private boolean isFromEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int from;
        long duration;
        // Without an Intent, from is -1 and duration 0, so the controller uses its trim page
        // duration.
        if (getIntent() != null) {
            from = getIntent().getIntExtra("from", 0);
            duration = getIntent().getLongExtra("duration", 0);
        } else {
            from = -1;
            duration = 0;
        }
        // Source 6 marks the editor; only then is the picked bean also kept in SelectedMaterial.
        isFromEdit = from == 6;
        ALHMusicContentView contentView = new ALHMusicContentView(this, from);
        setContentView(contentView);
        musicController = new AHMusicController(contentView,
                getController(),
                config,
                duration,
                from);
    }

    @Override
    public boolean handleAction(int what, EventParams event, EventParams result) {
        switch (what) {
            case 1074:
                Intent resultIntent = (Intent) event.get(EventKeys.VALUE);
                if (resultIntent != null) {
                    if (isFromEdit) {
                        MusicMaterialBean bean = (MusicMaterialBean)resultIntent.getParcelableExtra("music");
                        SelectedMaterial.getInstance().setMaterial(bean);
                    }
                    finishWithResult(resultIntent);
                }
                break;
            case 1087:
                if (result != null) {
                    // The equality test means a RESUMED activity reports false; only exactly
                    // STARTED reports true.
                    result.put(EventKeys.VALUE, getLifecycle().getCurrentState() == Lifecycle.State.STARTED);
                }
                break;
            case 1088:
                if (result != null) {
                    result.put(EventKeys.VALUE, getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED);
                }
                break;
            case 1000:
                finish();
                break;
            default:
                return super.handleAction(what, event, result);
        }
        return true;
    }

    private void finishWithResult(Intent resultIntent) {
        // -1 is Activity.RESULT_OK, so the caller receives the Intent as a successful result.
        setResult(-1, resultIntent);
        finish();
    }
}
