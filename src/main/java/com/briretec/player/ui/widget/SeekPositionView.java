/*
 * Two-label view inflated from view_seek_position that shows a total time and a current time, each
 * produced by formatTime from a millisecond value.
 */
package com.briretec.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.res.ResourceIds;

public class SeekPositionView extends LinearLayout {
    private final TextView totalView;
    private final TextView currentView;

    public SeekPositionView(Context context) {
        this(context, null);
    }

    public SeekPositionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekPositionView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, ResourceIds.layout.view_seek_position, this);
        setOrientation(HORIZONTAL);
        // These lookups work because inflate has already attached the layout to this view.
        totalView = findViewById(ResourceIds.id.tv_total);
        currentView = findViewById(ResourceIds.id.tv_current);
    }

    public void setDuration(long totalTime) {
        totalView.setText(formatTime(totalTime));
    }

    public void setPosition(long totalTime) {
        currentView.setText(formatTime(totalTime));
    }

    /**
     * Truncates to whole seconds and has no hour field, so 125000 ms gives "02:05", 3725000 ms
     * gives "62:05" and 999 ms gives "00:00".
     */
    public static String formatTime(final long time) {

        final int totalSecond = (int)(time / 1000);
        final int minute = totalSecond/60;

        final StringBuilder durationText = new StringBuilder();

        // Zero minutes and single-digit minutes both get a leading zero; minutes of three digits
        // or more print in full.
        if (minute == 0) {
            durationText.append("00");
        } else if (minute < 10) {
            durationText.append("0").append(minute);
        } else {
            durationText.append(minute);
        }

        durationText.append(":");

        final int second = totalSecond%60;

        if (second < 10) {
            durationText.append("0").append(second);
        } else {
            durationText.append(second);
        }
        return durationText.toString();
    }
}
