/*
 * Assigns the activity's videoFullScreenPlayer field from the view hierarchy when ButterKnife.bind
 * runs, and clears it again on unbind.
 */
package com.video.saxvideoplayer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
  public ExoPlayerActivity target;

  @UiThread
  public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not a PlayerView, rather than
    // leaving the field null.
    target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.videoFullScreenPlayer, "field 'videoFullScreenPlayer'", PlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExoPlayerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFullScreenPlayer = null;
  }
}
