/*
 * Connects AddStudentActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view, casts it to the field's type and assigns it. For the
 * head button, save button, city row and birthday row, it also installs a debouncing listener that
 * forwards to the activity's onClick. It keeps those four views so that unbind can remove their
 * listeners and clear every bound field.
 */
package com.jalmetor.lzn.ui.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  /**
   * Views that received click listeners, held only so that unbind can detach those listeners.
   */
  private View view2131231044;

  private View view2131230822;

  private View view2131230881;

  private View view2131231491;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.heightEdit = Utils.findRequiredViewAsType(source, R.id.edit_height, "field 'heightEdit'", EditText.class);
    target.weightEdit = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'weightEdit'", EditText.class);
    target.institutionsEdit = Utils.findRequiredViewAsType(source, R.id.edit_institutions, "field 'institutionsEdit'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'birthdayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_button, "field 'headButton' and method 'onClick'");
    target.headButton = Utils.castView(view, R.id.head_button, "field 'headButton'", CircleImageView.class);
    view2131231044 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding, which limits
    // duplicate dialogs or duplicate save requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'onClick'");
    target.saveButton = Utils.castView(view, R.id.save, "field 'saveButton'", RelativeLayout.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'cityLayout' and method 'onClick'");
    target.cityLayout = view;
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The birthday row has no field; it is looked up only to route its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.birthday, "method 'onClick'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called only once; a second call throws IllegalStateException because target has already
   * been nulled.
   */
  @Override
  public void unbind() {
    AddStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.phoneEdit = null;
    target.heightEdit = null;
    target.weightEdit = null;
    target.institutionsEdit = null;
    target.back = null;
    target.title = null;
    target.city_tv = null;
    target.birthdayText = null;
    target.headButton = null;
    target.saveButton = null;
    target.cityLayout = null;

    // Detaching the listeners stops them from calling into the activity after it has been
    // released.
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
  }
}
