/*
 * ListView that replaces the platform fast scroller with its own IndexBarHandler, by default an
 * IndexBar built on a themed context. The handler is drawn over the list after each draw when a
 * BaseContactsAdapter reports its sections as not frozen. It also gets the first chance at every
 * touch, receives the adapter as its SectionIndexer and is told of size changes. Enabling and
 * disabling swap the handler in and out.
 */
package com.briretec.meeting.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.briretec.client.ui.R;
import com.briretec.meeting.contacts.adapter.BaseContactsAdapter;
import com.briretec.meeting.contacts.common.ContactMarker;
import com.briretec.meeting.contacts.index.IndexBar;
import com.briretec.meeting.contacts.index.IndexBarHandler;

public class InviteMeetingContactsListView extends ListView {
    protected boolean fastScrollEnabled = false;
    protected IndexBarHandler fastScroller;
    protected Context themedContext;

    public InviteMeetingContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThemedContext(context);
    }

    public InviteMeetingContactsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThemedContext(context);
    }

    private void initThemedContext(Context context) {
        // IndexBar instances are built from this wrapper so they use mainListViewStyle.
        themedContext = new ContextThemeWrapper(context, R.style.mainListViewStyle);
    }

    public void setActionListener(ContactMarker marker) {
        // The marker goes to ContactItemClickListener, replacing any item click listener set
        // before.
        setOnItemClickListener(new ContactItemClickListener(this, marker));
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    /**
     * The stock fast scroller is never switched on here. Disabling drops the handler, so the next
     * enable builds a new IndexBar.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (fastScroller == null) {
                fastScroller = new IndexBar(themedContext, this);
            } else {
                fastScroller.setDisabled(false);
            }
        } else {
            if (fastScroller != null) {
                fastScroller.setDisabled(true);
                fastScroller = null;
            }
        }
    }

    public void setFastScrollEnabled(boolean enabled, IndexBarHandler handler) {
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (fastScroller == null) {
                // A supplied handler is taken only when none exists; otherwise the existing one is
                // re-enabled and the argument is ignored.
                fastScroller = handler;
            } else {
                fastScroller.setDisabled(false);
            }
        } else {
            if (fastScroller != null) {
                fastScroller.setDisabled(true);
                fastScroller = null;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        boolean canDrawFastScroller;
        ListAdapter adapter = this.getAdapter();
        if (adapter != null && adapter instanceof BaseContactsAdapter) {
            boolean isSectionFrozen = ((BaseContactsAdapter) adapter).isSectionsFrozen();
            canDrawFastScroller = !isSectionFrozen;
        } else {
            canDrawFastScroller = false;
        }

        // Drawn after super.draw, so the index bar sits on top of the list rows.
        if (canDrawFastScroller && fastScroller != null) {
            fastScroller.draw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Overwrite the touch event
        if (fastScroller != null && fastScroller.onTouchEvent(event)) {
            // Touches the handler consumes stop here, so the list does not scroll for them.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only a handler present at this moment gets the indexer; one created by a later enable
        // does not get it from here.
        if (fastScroller != null && adapter instanceof SectionIndexer) {
            fastScroller.setSectionIndexer((SectionIndexer) adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (fastScroller != null) {
            // Passes the new and old sizes on to the handler.
            fastScroller.layout(w, h, oldw, oldh);
        }
    }


}
