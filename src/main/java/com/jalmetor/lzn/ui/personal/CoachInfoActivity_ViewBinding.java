/*
 * Connects CoachInfoActivity to its layout. Each required view is found by id in the source view
 * and checked against its type before it is stored in the activity's field. Every clickable
 * control gets a debouncing listener that forwards to the activity's single onClick, and that view
 * is also kept in a field here so unbind can detach the listener. unbind clears the activity's
 * fields and these view references, and it can succeed only once.
 */
package com.jalmetor.lzn.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoachInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against a second unbind.
   */
  private CoachInfoActivity target;

  /**
   * Each of these nine fields keeps one clicked view so its listener can be removed in unbind.
   * This includes age and type_down, which the activity itself does not store.
   */
  private View headButton2131231044;

  private View cityText2131230884;

  private View cityDown2131230882;

  private View begin2131230819;

  private View typeText2131231758;

  private View rightSave2131231465;

  private View back2131230803;

  private View age2131230791;

  private View typeDown2131231756;

  public CoachInfoActivity_ViewBinding(CoachInfoActivity target) {
    // The decor view is the search root, so every id must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CoachInfoActivity_ViewBinding(final CoachInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once and used twice: it is cast into the activity field and
    // given the listener. The debouncing listener suppresses rapid repeat taps, so a quick double
    // tap on a save control reaches onClick once.
    view = Utils.findRequiredView(source, R.id.head_button, "field 'headButton' and method 'onClick'");
    target.headButton = Utils.castView(view, R.id.head_button, "field 'headButton'", CircleImageView.class);
    headButton2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler need only a single lookup and cast.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.run_age = Utils.findRequiredViewAsType(source, R.id.run_age, "field 'run_age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.city_text, "field 'city_text' and method 'onClick'");
    target.city_text = Utils.castView(view, R.id.city_text, "field 'city_text'", TextView.class);
    cityText2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_institutions = Utils.findRequiredViewAsType(source, R.id.edit_institutions, "field 'edit_institutions'", EditText.class);
    view = Utils.findRequiredView(source, R.id.city_down, "field 'city_down' and method 'onClick'");
    target.city_down = Utils.castView(view, R.id.city_down, "field 'city_down'", ImageView.class);
    cityDown2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin, "field 'begin' and method 'onClick'");
    target.begin = Utils.castView(view, R.id.begin, "field 'begin'", Button.class);
    begin2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_text, "field 'typeText' and method 'onClick'");
    target.typeText = Utils.castView(view, R.id.type_text, "field 'typeText'", TextView.class);
    typeText2131231758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_save, "field 'rightSave' and method 'onClick'");
    target.rightSave = Utils.castView(view, R.id.right_save, "field 'rightSave'", RelativeLayout.class);
    rightSave2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    back2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // age and type_down are click sources only. Their ids must still exist in the layout, or the
    // required lookup throws.
    view = Utils.findRequiredView(source, R.id.age, "method 'onClick'");
    age2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_down, "method 'onClick'");
    typeDown2131231756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoachInfoActivity target = this.target;
    // The target is copied to a local and the field set to null first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor set are cleared. Views found just for clicks have no activity
    // field to clear.
    target.headButton = null;
    target.edit_name = null;
    target.run_age = null;
    target.city_text = null;
    target.edit_institutions = null;
    target.city_down = null;
    target.begin = null;
    target.typeText = null;
    target.rightSave = null;
    target.back = null;

    // Listeners are removed from the kept views so those views stop calling into the activity.
    headButton2131231044.setOnClickListener(null);
    headButton2131231044 = null;
    cityText2131230884.setOnClickListener(null);
    cityText2131230884 = null;
    cityDown2131230882.setOnClickListener(null);
    cityDown2131230882 = null;
    begin2131230819.setOnClickListener(null);
    begin2131230819 = null;
    typeText2131231758.setOnClickListener(null);
    typeText2131231758 = null;
    rightSave2131231465.setOnClickListener(null);
    rightSave2131231465 = null;
    back2131230803.setOnClickListener(null);
    back2131230803 = null;
    age2131230791.setOnClickListener(null);
    age2131230791 = null;
    typeDown2131231756.setOnClickListener(null);
    typeDown2131231756 = null;
  }
}
