/*
 * Connects CoachAllActivity's four view fields to views found by id under a root view, and clears
 * them again. The one-argument constructor uses the activity window's decor view as that root.
 * Each lookup throws if the view is missing or has another type. unbind nulls the fields, and a
 * second call throws because target is already null.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class CoachAllActivity_ViewBinding implements Unbinder {
    private CoachAllActivity target;

    @UiThread
    public CoachAllActivity_ViewBinding(CoachAllActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoachAllActivity_ViewBinding(CoachAllActivity target, View source) {
        this.target = target;

        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
        target.rb_super = Utils.findRequiredViewAsType(source, R.id.rb_super, "field 'rb_super'", RadioButton.class);
        target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    }

    @Override
    public void unbind() {
        CoachAllActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgTab = null;
        target.rb_super = null;
        target.rb_all = null;
        target.et_search = null;
    }
}
