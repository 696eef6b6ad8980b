/*
 * Connects a PhotoActivity's views to its fields and sends clicks on four of those views to its
 * OnClick method. unbind later undoes both. The constructor looks up each view by id under a
 * source view, which defaults to the window's decor view. It stores typed references on the target
 * and keeps the four clicked views in its own fields so unbind can detach their listeners. unbind
 * may run only once, and a second call throws.
 */
package com.jalmetor.lzn.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect that it was already
   * called.
   */
  private PhotoActivity target;

  private View view7f090096;

  private View view7f09009b;

  private View view7f0900c3;

  private View view7f0900c5;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // The decor view is the lookup root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", RelativeLayout.class);
    // A single lookup feeds both the field and the click listener. The description names both
    // bindings, so a missing-view error says which ones needed it.
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switchCameraButton' and method 'OnClick'");
    target.switchCameraButton = Utils.castView(view, R.id.switch_camera, "field 'switchCameraButton'", ImageButton.class);
    view7f09009b = view;
    // All four listeners forward to the same OnClick, which must tell the buttons apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'takePhotoButton' and method 'OnClick'");
    target.takePhotoButton = Utils.castView(view, R.id.take_photo, "field 'takePhotoButton'", ImageButton.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'timeLabel'", TextView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    // close_button and grid_button get a listener but no target field, so the reference kept here
    // is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'OnClick'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grid_button, "method 'OnClick'");
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the target is released even if a later step throws.
    this.target = null;

    target.gridLayout = null;
    target.switchCameraButton = null;
    target.takePhotoButton = null;
    target.timeLabel = null;
    target.surfaceView = null;
    target.layout_bottom = null;
    target.rgTab = null;

    // Detaching the listeners drops each view's link to the anonymous listener, and through it to
    // the activity.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
