/*
 * Connects ScreenView's annotated fields and click handler to the inflated views. The constructor
 * resolves each of the ten ids from the source view, stores the cast view in the matching target
 * field, and installs a listener that forwards clicks to target.onClick. It also keeps its own
 * reference to each view, so unbind can later remove the listeners and clear every field.
 * Construction must follow inflation, and unbind may run once per instance.
 */
package com.jalmetor.lzn.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class ScreenView_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. Setting it to null is how a second unbind is detected.
   */
  private ScreenView target;

  /**
   * These references are kept so unbind can remove the listeners even after it has cleared the
   * target's fields.
   */
  private View button_1_1View;
  private View button_1_2View;
  private View button_1_3View;
  private View button_2_1View;
  private View button_2_2View;
  private View button_3_1View;
  private View button_3_2View;
  private View button_3_3View;
  private View sureView;
  private View backView;

  public ScreenView_ViewBinding(ScreenView target) {
    // Uses the panel itself as the root for id lookups, which suits a view that inflates its
    // content into itself.
    this(target, target);
  }

  public ScreenView_ViewBinding(final ScreenView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing. castView
    // throws when the view found is not a TextView. The layout and the fields must therefore stay
    // in step.
    view = Utils.findRequiredView(source, R.id.button_1_1, "field 'button_1_1' and method 'onClick'");
    target.button_1_1 = Utils.castView(view, R.id.button_1_1, "field 'button_1_1'", TextView.class);
    button_1_1View = view;
    // The debouncing listener suppresses rapid repeated clicks before passing the view on. Every
    // control funnels into the single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_1_2, "field 'button_1_2' and method 'onClick'");
    target.button_1_2 = Utils.castView(view, R.id.button_1_2, "field 'button_1_2'", TextView.class);
    button_1_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_1_3, "field 'button_1_3' and method 'onClick'");
    target.button_1_3 = Utils.castView(view, R.id.button_1_3, "field 'button_1_3'", TextView.class);
    button_1_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2_1, "field 'button_2_1' and method 'onClick'");
    target.button_2_1 = Utils.castView(view, R.id.button_2_1, "field 'button_2_1'", TextView.class);
    button_2_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2_2, "field 'button_2_2' and method 'onClick'");
    target.button_2_2 = Utils.castView(view, R.id.button_2_2, "field 'button_2_2'", TextView.class);
    button_2_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3_1, "field 'button_3_1' and method 'onClick'");
    target.button_3_1 = Utils.castView(view, R.id.button_3_1, "field 'button_3_1'", TextView.class);
    button_3_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3_2, "field 'button_3_2' and method 'onClick'");
    target.button_3_2 = Utils.castView(view, R.id.button_3_2, "field 'button_3_2'", TextView.class);
    button_3_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3_3, "field 'button_3_3' and method 'onClick'");
    target.button_3_3 = Utils.castView(view, R.id.button_3_3, "field 'button_3_3'", TextView.class);
    button_3_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure is a RelativeLayout and back is a FrameLayout, so their casts differ from the TextView
    // buttons.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", RelativeLayout.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied and then set to null before anything is cleared, so a repeated call throws
    // instead of clearing twice.
    ScreenView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_1_1 = null;
    target.button_1_2 = null;
    target.button_1_3 = null;
    target.button_2_1 = null;
    target.button_2_2 = null;
    target.button_3_1 = null;
    target.button_3_2 = null;
    target.button_3_3 = null;
    target.sure = null;
    target.back = null;

    // Removing each listener means later clicks on these views no longer reach the panel's
    // onClick.
    button_1_1View.setOnClickListener(null);
    button_1_1View = null;
    button_1_2View.setOnClickListener(null);
    button_1_2View = null;
    button_1_3View.setOnClickListener(null);
    button_1_3View = null;
    button_2_1View.setOnClickListener(null);
    button_2_1View = null;
    button_2_2View.setOnClickListener(null);
    button_2_2View = null;
    button_3_1View.setOnClickListener(null);
    button_3_1View = null;
    button_3_2View.setOnClickListener(null);
    button_3_2View = null;
    button_3_3View.setOnClickListener(null);
    button_3_3View = null;
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
