/*
 * Builds a vertical panel of two labelled sliders, origin volume above music volume, each in its
 * own horizontal row. The constructors run initViews, which creates the origin row first so it
 * sits on top. Callers attach their own SeekBar listeners and read each level as progress divided
 * by max. They can also disable a row, which blocks its slider and dims the whole row.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHVolumeAdjustView extends LinearLayout {

    /**
     * Slider for the origin level; it starts at 100 of 100, so getOriginVolume first returns 1.0.
     */
    private SeekBar originSeekBar;
    /**
     * Slider for the music level; it starts at 30 of 100, so getMusicVolume first returns 0.3.
     */
    private SeekBar musicSeekBar;
    private LinearLayout originRow;
    private LinearLayout musicRow;
    /**
     * 18dp in pixels, computed once in initViews and applied as the music slider's minimum height.
     */
    private int seekBarMinHeight;

    public ALHVolumeAdjustView(Context context) {
      this(context, (AttributeSet)null);
   }

    public ALHVolumeAdjustView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

    public ALHVolumeAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setOrientation(VERTICAL);
      this.initViews();
   }

   private void initViews() {
      // Must run before initMusicRow, which reads this field; set later, the music slider would
      // get a minimum height of 0.
      this.seekBarMinHeight = DrawableUtils2.dipToPxInt(18.0F);
      this.initOriginRow();
      this.initMusicRow();
   }

   private void initMusicRow() {
      this.musicRow = new LinearLayout(this.getContext());
      this.musicRow.setOrientation(HORIZONTAL);
      // 16 is Gravity.CENTER_VERTICAL, so the label and slider line up on their vertical centres.
      this.musicRow.setGravity(16);
      LayoutParams rowParams = new LayoutParams(-1, -2);
      rowParams.leftMargin = DrawableUtils2.dipToPxInt(28.0F);
      rowParams.rightMargin = DrawableUtils2.dipToPxInt(28.0F);
      rowParams.bottomMargin = DrawableUtils2.dipToPxInt(20.0F);
      this.addView(this.musicRow, rowParams);
      TextView label = new TextView(this.getContext());
      label.setTextColor(-1);
      // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the label scales with the user's font size
      // setting.
      label.setTextSize(1, 16.0F);
      label.setText(AppResources.StringRes.volume_music_label);
      this.musicRow.addView(label);
      this.musicSeekBar = new ALHSeekBar(this.getContext());
      this.musicSeekBar.setMinimumHeight(this.seekBarMinHeight);
      this.musicSeekBar.setMax(100);
      this.musicSeekBar.setProgress(30);
      // The slider fills the rest of the row's width at a fixed 45dp height, 15dp from the label.
      LayoutParams seekBarParams = new LayoutParams(-1, DrawableUtils2.dipToPxInt(45.0F));
      seekBarParams.leftMargin = DrawableUtils2.dipToPxInt(15.0F);
      this.musicRow.addView(this.musicSeekBar, seekBarParams);
   }

   private Drawable getProgressDrawable() {
      Drawable background = DrawableUtils2.drawableWithCorners(0, 0, DrawableUtils2.dipToPxInt(2.0F), 1073741823);
      Drawable secondaryProgress = DrawableUtils2.drawableWithCorners(0, 0, DrawableUtils2.dipToPxInt(2.0F), 1073741823);
      ScaleDrawable progress = new ScaleDrawable(DrawableUtils2.drawableWithCorners(0, 0, DrawableUtils2.dipToPxInt(2.0F), -52908), 3, 1.0F, -1.0F);
      LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
      layers.setId(0, 16908288);
      layers.setId(1, 16908303);
      layers.setId(2, 16908301);
      return layers;
   }

   private void initOriginRow() {
      this.originRow = new LinearLayout(this.getContext());
      this.originRow.setOrientation(HORIZONTAL);
      this.originRow.setGravity(16);
      LayoutParams rowParams = new LayoutParams(-1, -2);
      rowParams.leftMargin = DrawableUtils2.dipToPxInt(28.0F);
      rowParams.rightMargin = DrawableUtils2.dipToPxInt(28.0F);
      // 30dp below the origin row, against 20dp below the music row, sets the gap between the two
      // rows.
      rowParams.bottomMargin = DrawableUtils2.dipToPxInt(30.0F);
      this.addView(this.originRow, rowParams);
      TextView label = new TextView(this.getContext());
      label.setTextColor(-1);
      label.setTextSize(1, 16.0F);
      label.setText(AppResources.StringRes.volume_origin_label);
      this.originRow.addView(label);
      this.originSeekBar = new ALHSeekBar(this.getContext());
      this.originSeekBar.setMax(100);
      this.originSeekBar.setProgress(100);
      LayoutParams seekBarParams = new LayoutParams(-1, DrawableUtils2.dipToPxInt(45.0F));
      seekBarParams.leftMargin = DrawableUtils2.dipToPxInt(15.0F);
      this.originRow.addView(this.originSeekBar, seekBarParams);
   }

   public void setOriginEnabled(boolean enabled) {
      this.originSeekBar.setEnabled(enabled);
      // When disabled, the whole row, label included, drops to half opacity; only the slider stops
      // taking input.
      this.originRow.setAlpha(enabled?1.0F:0.5F);
   }

   public void setMusicEnabled(boolean enabled) {
      this.musicSeekBar.setEnabled(enabled);
      this.musicRow.setAlpha(enabled?1.0F:0.5F);
   }

   /**
    * A SeekBar holds a single listener, so each call replaces the previous one.
    */
   public void setOriginSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
      this.originSeekBar.setOnSeekBarChangeListener(listener);
   }

   public void setMusicSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
      this.musicSeekBar.setOnSeekBarChangeListener(listener);
   }

   /**
    * Float division, so progress 45 with max 100 gives 0.45; a max of 0 would give NaN rather than
    * throw.
    */
   public float getOriginVolume() {
      return (float)this.originSeekBar.getProgress() / (float)this.originSeekBar.getMax();
   }

   public float getMusicVolume() {
      return (float)this.musicSeekBar.getProgress() / (float)this.musicSeekBar.getMax();
   }

   public void setOriginVolume(int progress, int max) {
      // Max is set before progress because the slider clamps progress to its current max.
      // setOriginVolume(150, 200) gives volume 0.75; the reverse order would clamp to 100 first
      // and give 0.5.
      this.originSeekBar.setMax(max);
      this.originSeekBar.setProgress(progress);
   }

   public void setMusicVolume(int progress, int max) {
      this.musicSeekBar.setMax(max);
      this.musicSeekBar.setProgress(progress);
   }
}
