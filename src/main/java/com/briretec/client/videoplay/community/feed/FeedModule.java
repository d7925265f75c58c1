/*
 * Contract for a row overlay: it supplies a view, takes a tracking parameter provider, binds items
 * and hears focus changes.
 */
package com.briretec.client.videoplay.community.feed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briretec.scene.recycle.ViewFocusListener;

public interface FeedModule<ITEM_MODULE> extends ViewFocusListener {
  View getView();

  void bindTrackParams(TrackParamsProvider params);

  void bind(ITEM_MODULE model);

  boolean isAttachedTo(ConstraintLayout layout);
}
