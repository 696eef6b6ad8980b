/*
 * Connects CoachMainActivity to its layout. The constructor finds each required view under the
 * root view, fills the activity's fields, and gives four views debouncing click listeners that all
 * forward to target.OnClick. The clickable views are also kept in view1 to view4, so that unbind
 * can remove their listeners after nulling the activity's fields. unbind works only once, because
 * it clears target.
 */
package com.jalmetor.lzn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoachMainActivity_ViewBinding implements Unbinder {
  private CoachMainActivity target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  public CoachMainActivity_ViewBinding(CoachMainActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CoachMainActivity_ViewBinding(final CoachMainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing, with a message naming the field, instead of
    // leaving a null field.
    target.headButton = Utils.findRequiredViewAsType(source, R.id.head_button, "field 'headButton'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'OnClick'");
    target.searchButton = view;
    view1 = view;
    // A debouncing listener drops rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nameTipLabel = Utils.findRequiredViewAsType(source, R.id.indexName, "field 'nameTipLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_personal, "field 'layout_personal' and method 'OnClick'");
    target.layout_personal = view;
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", TextView.class);
    // index_import and addStudentButton get only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.index_import, "method 'OnClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addStudentButton, "method 'OnClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoachMainActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headButton = null;
    target.searchButton = null;
    target.nameTipLabel = null;
    target.layout_personal = null;
    target.addImage = null;
    target.addText = null;

    // Removing the listeners drops their references to the activity held by views that may outlive
    // it.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
