package com.briretec.meeting.contacts.index;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * Lets a list view hand its drawing, size changes and touches to an index bar.
 */
public interface IndexBarHandler {

    /** Set the section indexer that supplies the section labels and positions. */
    public void setSectionIndexer(SectionIndexer indexer);

    /** Draw the view components */
    public void draw(Canvas canvas);

    /** Record the view size and recompute the index bar bounds */
    public void layout(int w, int h, int oldw, int oldh);

    /** Set disabled to true/false */
    public void setDisabled(boolean disabled);

    /**
     * Returns true when the bar consumed the event.
     */
    public boolean onTouchEvent(MotionEvent ev);
}
