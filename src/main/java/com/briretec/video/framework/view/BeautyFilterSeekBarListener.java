/*
 * Relays the beauty-intensity seek bar to the beauty/filter view. While the user drags, each
 * progress value is sent to the view's callback as action 1016. When the drag starts, the view's
 * pending flag is set. When the touch is released, the final value is saved to preferences and
 * kept on the view.
 */
package com.briretec.video.framework.view;

import android.widget.SeekBar;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.base.GuideKeys;
import com.briretec.video.framework.util.PrefsUtils;

class BeautyFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ALHBeautyFilterView beautyFilterView;
    BeautyFilterSeekBarListener(ALHBeautyFilterView beautyFilterView) {
        this.beautyFilterView = beautyFilterView;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (beautyFilterView.callback != null) {
            // The params object is taken from a pool and recycled as soon as handleAction returns,
            // so the callback must read VALUE synchronously and must not keep the object.
            EventParams params = EventParams.obtain();
            params.put(EventKeys.VALUE, Integer.valueOf(progress));
            beautyFilterView.callback.handleAction(1016, params, null);
            params.recycle();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Sets the view's pendingSmooth flag to 1 whenever a drag begins.
        beautyFilterView.pendingSmooth = 1;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 调整修图强度持久化操作
        if (seekBar != null) {
            int smoothIntensity = seekBar.getProgress();
            // The 0–100 progress is stored as a 0–1 fraction, for example 65 becomes 0.65F;
            // smoothProgress keeps the raw 65.
            PrefsUtils.putFloat(GuideKeys.faceIntensityKey, smoothIntensity / 100.0F);
            beautyFilterView.smoothProgress = smoothIntensity;
        }
    }
}
