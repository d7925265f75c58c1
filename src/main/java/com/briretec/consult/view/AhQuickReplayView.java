/*
 * Two-button bar with accept and reject, inflated from one layout. Both buttons share this view as
 * their click listener, which forwards each click by view id to a single QuickReplyListener.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class AhQuickReplayView extends FrameLayout implements View.OnClickListener {

    private TextView rejectButton;
    private TextView acceptButton;
    private Context context;

    public AhQuickReplayView(Context context) {
        // The shorter constructors chain into the three-argument one, so initView runs once per
        // instance.
        this(context, null);
    }

    public AhQuickReplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AhQuickReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), ConsultResources.Layout2.ah_quick_replay_layout, this);
        acceptButton = (TextView) this.findViewById(ConsultResources.Id.ah_im_accept_consult);
        acceptButton.setOnClickListener(this);
        rejectButton = (TextView) this.findViewById(ConsultResources.Id.ah_im_reject_consult);
        rejectButton.setOnClickListener(this);
    }
    public interface QuickReplyListener {
        void onReject();
        void onAccept();
    }

    /**
     * Until setItemClickListener is given a non-null listener, clicks are ignored.
     */
    private QuickReplyListener listener;

    public void setItemClickListener(QuickReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branching on the id is what tells the two buttons apart, since one handler serves both.
        if (id == ConsultResources.Id.ah_im_accept_consult) {
            if (listener != null) {
                listener.onAccept();
            }

        } else if (id == ConsultResources.Id.ah_im_reject_consult) {
            if (listener != null) {
                listener.onReject();
            }
        }
    }

}
