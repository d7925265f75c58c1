/*
 * Forwards each progress change of its slider to the filter view's callback as action 1017 and
 * marks pendingThin when a drag starts. On release it saves progress/100 under
 * faceTinyIntensityKey and records thinProgress.
 */
package com.briretec.video.framework.view;

import android.widget.SeekBar;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.base.GuideKeys;
import com.briretec.video.framework.util.PrefsUtils;

class BeautyFilterOriginListener implements SeekBar.OnSeekBarChangeListener {
   final ALHBeautyFilterView filterView;

   BeautyFilterOriginListener(ALHBeautyFilterView view) {
      this.filterView = view;
   }

   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(this.filterView.callback != null) {
         EventParams params = EventParams.obtain();
         params.put(EventKeys.VALUE, Integer.valueOf(progress));
         // Fires for every change, whether the user dragged or setProgress was called.
         this.filterView.callback.handleAction(1017, params, null);
         params.recycle();
      }

   }

   public void onStartTrackingTouch(SeekBar seekBar) {
      this.filterView.pendingThin = 1;
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
      if(seekBar != null) {
         int progress = seekBar.getProgress();
         // Stored as a fraction: progress 40 is saved as 0.4.
         PrefsUtils.putFloat(GuideKeys.faceTinyIntensityKey, (float)progress / 100.0F);
         this.filterView.thinProgress = progress;
      }

   }
}
