/*
 * Builds one row of the music list. The row has a 64dp cover with a play icon and a loading
 * spinner on top, a title/author/duration column, a trim view, and a record button; the trim view
 * and record button start hidden. bind fills the row from a MusicMaterialBean and shows the record
 * button only on the selected row. dispatchAction applies actions pushed down from the list: play
 * state, trim touch events, and trim progress. handleAction forwards everything upward to the
 * observer. The row also queries the observer synchronously with 1085 (cut allowed) and 1083
 * (duration), reading KEY_RESULT from a response EventParams that it recycles afterwards.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.DrawableUtils;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHRoundRectImageView;

public class ALHMusicItemView extends LinearLayout implements ActionHandler, ActionReceiver {
    /**
     * Null before the first bind; updatePlayState treats a null item as not matching any id.
     */
    MusicMaterialBean item;
    int position;
    private ALHRoundRectImageView coverImage;
    private ImageView playIcon;
    private TextView nameText;
    private TextView artistText;
    private TextView durationText;
    private TextView recordButton;
    private ProgressBar loadingBar;
    private LinearLayout cutContainer;
    private TextView cutLabel;
    private ImageView cutIcon;
    /**
     * Set only by bind; it gates the handling of actions 1030, 1009 and 1029.
     */
    private boolean isSelected;

    ALHMusicTrimViewWrapper trimView;

    // 0: stopped, 1: playing, 2: loading
    private int playState = 0;

    /**
     * Used without a null check by handleAction, isCutAllowed and getDuration, so it must be
     * non-null for them.
     */
    ActionHandler uiObserver;
    private long trimMinTime;
    private long trimMaxTime;
    private long trimTotalTime;
    /**
     * Its iconSelected is a solid default_green drawable. It fills the cover before and instead of
     * a loaded image, and it is passed to ImageLoader as the load options.
     */
    private PluginIcons placeholder;
    private int musicMode;

    public ALHMusicItemView(Context context, long trimMinTime, long trimMaxTime, long trimTotalTime,
        ActionHandler ob, int musicMode) {
        super(context);
        uiObserver = ob;
        this.setOrientation(VERTICAL);
        this.trimMinTime = trimMinTime;
        this.trimMaxTime = trimMaxTime;
        this.trimTotalTime = trimTotalTime;
        placeholder = new PluginIcons();
        // Must be created before initViews, because initViews puts this drawable on the cover.
        placeholder.iconSelected =
            new ColorDrawable(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green));
        this.musicMode = musicMode;
        initViews();
    }

    private void initViews() {

        LinearLayout l = new LinearLayout(getContext());
        RelativeLayout rl = new RelativeLayout(getContext());
        LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(64), DrawableUtils2.dipToPxInt(64));
        lp.leftMargin =
            DrawableUtils2.getDimensionPx(AppResources.DimenRes.music_item_left_margin);
        l.addView(rl, lp);

        coverImage = new ALHRoundRectImageView(this.getContext());
        coverImage.setType(1);
        coverImage.setBorderRadius(DrawableUtils2.dipToPxInt(7));
        coverImage.setImageDrawable(placeholder.iconSelected);
        RelativeLayout.LayoutParams rlp =
            new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(64), DrawableUtils2.dipToPxInt(64));
        rl.addView(coverImage, rlp);

        playIcon = new ImageView(this.getContext());
        playIcon.setImageResource(AppResources.DrawableIds.play);
        rlp = new RelativeLayout.LayoutParams(
            DrawableUtils2.dipToPxInt(32), DrawableUtils2.dipToPxInt(32));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(playIcon, rlp);

        loadingBar = new ProgressBar(this.getContext());
        loadingBar.setIndeterminate(true);
        rlp = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(20),
            DrawableUtils2.dipToPxInt(20));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingBar.setVisibility(View.GONE);
        Drawable drawable = loadingBar.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(
                new LightingColorFilter(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green), 0xFFFFFFFF));
            loadingBar.setIndeterminateDrawable(drawable);
        }
        rl.addView(loadingBar, rlp);

        LinearLayout textLayout = new LinearLayout(this.getContext());
        textLayout.setOrientation(VERTICAL);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DrawableUtils2.dipToPxInt(13);
        lp.rightMargin = DrawableUtils2.dipToPxInt(5);
        // Weight 1 lets the text column take the width left after the cover. The single-line,
        // end-ellipsized TextViews cut long titles with an ellipsis.
        lp.weight = 1f;
        lp.gravity = Gravity.CENTER_VERTICAL;
        l.addView(textLayout, lp);

        nameText = new TextView(this.getContext());
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(15));
        nameText.setTextColor(
            DrawableUtils2.getColor2(AppResources.ColorRes2.music_name_color));
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llP.gravity = Gravity.LEFT;
        textLayout.addView(nameText, llP);

        artistText = new TextView(this.getContext());
        artistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(13));
        artistText.setTextColor(0xFFBBBBBB);
        artistText.setSingleLine();
        artistText.setEllipsize(TextUtils.TruncateAt.END);
        llP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llP.gravity = Gravity.LEFT;
        llP.topMargin = DrawableUtils2.dipToPxInt(2);
        textLayout.addView(artistText, llP);

        durationText = new TextView(this.getContext());
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(13));
        durationText.setTextColor(0xFFBBBBBB);
        durationText.setSingleLine();
        durationText.setEllipsize(TextUtils.TruncateAt.END);
        llP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llP.gravity = Gravity.LEFT;
        llP.topMargin = DrawableUtils2.dipToPxInt(2);
        textLayout.addView(durationText, llP);

        cutContainer = new LinearLayout(this.getContext());
        cutContainer.setBackgroundDrawable(
            DrawableUtils.createRoundRectDrawable(DrawableUtils2.dipToPxInt(10), 0xFFF6F6F6));
        cutContainer.setOrientation(HORIZONTAL);
        lp = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(50), DrawableUtils2.dipToPxInt(24));
        lp.gravity = Gravity.BOTTOM;
        lp.leftMargin = DrawableUtils2.dipToPxInt(5);
        lp.rightMargin = DrawableUtils2.dipToPxInt(20);
        cutContainer.setVisibility(GONE);

        cutIcon = new ImageView(this.getContext());
        cutIcon.setImageResource(AppResources.DrawableIds.cut_black);
        LinearLayout.LayoutParams itemParams =
            new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(16), DrawableUtils2.dipToPxInt(16));
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        itemParams.leftMargin = DrawableUtils2.dipToPxInt(3);
        cutContainer.addView(cutIcon, itemParams);

        cutLabel = new TextView(this.getContext());
        cutLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(12));
        cutLabel.setTextColor(0xFF555555);
        cutLabel.setText(DrawableUtils2.getString2(AppResources.StringRes.music_cut));
        cutLabel.setGravity(Gravity.LEFT);
        itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        cutContainer.addView(cutLabel, itemParams);

        l.setPadding(0, DrawableUtils2.dipToPxInt(5), 0, DrawableUtils2.dipToPxInt(5));
        this.addView(l, LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(75));

        // add trim layout
        trimView = new ALHMusicTrimViewWrapper(getContext(), (int)trimMinTime, (int)trimMaxTime,
            (int)trimTotalTime, this);

        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(86));
        lp.bottomMargin = DrawableUtils2.dipToPxInt(5);
        this.addView(trimView, lp);
        // Stays hidden until setCutMode(true) finds a long enough track.
        trimView.setVisibility(GONE);

        //record view
        recordButton = new TextView(getContext());
        recordButton.setText(DrawableUtils2.getString2(AppResources.StringRes.record_with_music));
        // Both gradient stops are the same green, so the button gets a solid rounded fill.
        int[] colors =
            {DrawableUtils2.getColor2(AppResources.ColorRes2.default_green), DrawableUtils2.getColor2(AppResources.ColorRes2.default_green)};
        GradientDrawable colorDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        colorDrawable.setCornerRadius(DrawableUtils2.dipToPxInt(10));
        recordButton.setBackgroundDrawable(colorDrawable);
        recordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(17));
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setTextColor(Color.WHITE);
        recordButton.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams flp =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(40));
        flp.leftMargin = flp.rightMargin =
            DrawableUtils2.getDimensionPx(AppResources.DimenRes.music_item_left_margin);
        flp.bottomMargin = DrawableUtils2.dipToPxInt(14);
        this.addView(recordButton, flp);

        recordButton.setVisibility(GONE);

        // Both listeners receive this row, so they can read its item and position.
        recordButton.setOnClickListener(new MusicItemClickListener(ALHMusicItemView.this));
        cutContainer.setOnClickListener(
            new MusicItemToggleListener(ALHMusicItemView.this));
    }

    /**
     * True switches the cut label to its cancel text and hides the icon. The trim view is shown
     * only if the duration from 1083 is at least trimMaxTime; for example, duration 60000 with max
     * 30000 shows it and calls setDuration(60000). With a duration of 20000, its visibility is
     * left as it was. False restores the label and always hides the trim view.
     */
    public void setCutMode(boolean cutMode) {
        if (cutMode) {
            // show cancel view
            cutIcon.setVisibility(GONE);
            cutLabel.setText(DrawableUtils2.getString2(AppResources.StringRes.music_cut_cancel));
            cutLabel.setGravity(Gravity.CENTER);

            // show trim view
            long duration = getDuration();
            if (duration >= trimMaxTime) {
                trimView.setVisibility(VISIBLE);
                trimView.setDuration((int)duration);
            }
        } else {
            // show cut view
            cutIcon.setVisibility(VISIBLE);
            cutLabel.setText(DrawableUtils2.getString2(AppResources.StringRes.music_cut));
            cutLabel.setGravity(Gravity.LEFT);
            // hide trim view
            trimView.setVisibility(GONE);
        }
    }

    // trim mode fix pos
    public void setBorderX(float x1, float x2) {
        trimView.setBorder(x1, x2);
    }

    // sync to list scroll
    public void setScroll(int scroll) {
        trimView.setScroll(scroll);
    }

    /**
     * The cover is reset to the placeholder first, so an empty cover URL or a slow load never
     * leaves a previous image showing. The duration text comes from getLevel via formatTime.
     */
    public void bind(MusicMaterialBean materialBean, int pos, boolean select) {
        this.item = materialBean;
        this.position = pos;

        coverImage.setImageDrawable(placeholder.iconSelected);
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            ImageLoader.getInstance()
                .loadWithOptions(item.getCoverUrl(), coverImage, placeholder);
        }
        artistText.setText(item.getAuthor());
        String duration = DrawableUtils.formatTime(item.getLevel());
        durationText.setText(duration);
        nameText.setText(item.getTitle());

        isSelected = select;
        recordButton.setVisibility(isSelected ? VISIBLE : GONE);
        cutContainer.setVisibility(isSelected ? VISIBLE : GONE);
        // A selected row shows the cut toggle only when the observer answers 1085 with true; an
        // unselected row hides both the toggle and the record button.
        if (isSelected) {
            if (isCutAllowed()) {
                cutContainer.setVisibility(VISIBLE);
            } else {
                cutContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Sends null params and reads only the response; if the observer leaves KEY_RESULT unset, the
     * default false applies.
     */
    private boolean isCutAllowed() {
        EventParams params = EventParams.obtain();
        uiObserver.handleAction(1085, null, params);
        boolean allowCut = (Boolean)params.getOrDefault(EventKeys.KEY_RESULT, false);
        params.recycle();
        return allowCut;
    }

    /**
     * The observer must put a Long into KEY_RESULT, because the value is cast and unboxed without
     * a default.
     */
    private long getDuration() {
        EventParams params = EventParams.obtain();
        uiObserver.handleAction(1083, null, params);
        long duration = (Long)params.get(EventKeys.KEY_RESULT);
        params.recycle();
        return duration;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams response) {
        // 1031 reaches every row, carrying a String id in KEY_ID and an Integer state in KEY_DATA.
        // Rows whose item does not match are reset to the stopped look.
        if (1031 == action) {
            String materialId = (String)params.get(EventKeys.KEY_ID);
            int status = (Integer)params.get(EventKeys.KEY_DATA);
            updatePlayState(materialId, status);
        } else if (1010 == action) {
            // handle trim touch events
            MotionEvent event = (MotionEvent)params.get(EventKeys.KEY_DATA);
            // Touch moves reach the trim view only while it is visible, whether or not the row is
            // selected.
            if (trimView.getVisibility() == VISIBLE) {
                trimView.onTouchMove(event);
            }
        } else if (1011 == action) {
            params.get(EventKeys.KEY_DATA);
            if (trimView.getVisibility() == VISIBLE) {
                trimView.onTouchUp();
            }
        } else if (1030 == action) {
            if (isSelected && cutContainer != null) {
                cutContainer.setVisibility(VISIBLE);
            }
        } else if (1009 == action) {
            // Unlike 1011, this finishes a trim touch on the selected row even when the trim view
            // is hidden.
            if (isSelected && trimView != null) {
                trimView.onTouchUp();
            }
        } else if (1029 == action) {
            if (isSelected && trimView != null && trimView.getVisibility() == VISIBLE) {
                // KEY_PROGRESS must hold a Float; it is applied only on the selected row with its
                // trim view visible. The method returns false in every case.
                Float progress = (Float)params.get(EventKeys.KEY_PROGRESS);
                trimView.setProgress(progress);
            }
        }
        return false;
    }

    /**
     * States are 0 stopped, 1 playing and 2 loading. A repeated state returns early. A matching 1
     * shows the pause icon, and a matching 2 replaces the icon with the spinner. A state outside
     * 0–2 is stored without changing the icons; after that, only the non-matching branch resets
     * it.
     */
    public void updatePlayState(String material, int state) {
        // restore view
        if (item == null || TextUtils.isEmpty(item.getMaterialId()) || !item.getMaterialId()
            .equals(material)) {
            playState = 0;
            loadingBar.setVisibility(INVISIBLE);
            playIcon.setVisibility(VISIBLE);
            playIcon.setImageResource(AppResources.DrawableIds.play);
        } else {

            if (playState == state) {
                return;
            }
            int oldState = playState;
            if (oldState == 0 || oldState == 1 || oldState == 2) {
                playState = state;
                if (playState == 0) {
                    playIcon.setImageResource(AppResources.DrawableIds.play);
                    playIcon.setVisibility(VISIBLE);
                    loadingBar.setVisibility(INVISIBLE);
                } else if (playState == 1) {
                    playIcon.setImageResource(AppResources.DrawableIds.pause);
                    playIcon.setVisibility(VISIBLE);
                    loadingBar.setVisibility(INVISIBLE);
                } else if (playState == 2) {
                    playIcon.setVisibility(INVISIBLE);
                    loadingBar.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sends 1092 with no params or response, and only when an observer is present.
     */
    final void requestLayoutReady() {

        if (uiObserver != null) {
            uiObserver.handleAction(1092, null, null);
        }
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams response) {

        // Returns the observer's result unchanged; the row itself consumes no action.
        if (uiObserver.handleAction(action, params, response)) {
            // message has been handled
            return true;
        }
        return false;
    }
}
