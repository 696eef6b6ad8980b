/*
 * Binds CreateNotifyActivity's et_name and et_content to views found by id under the window's
 * decor view or a given root, throwing if either is missing or has another type. unbind nulls both
 * fields and throws IllegalStateException if called again.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class CreateNotifyActivity_ViewBinding implements Unbinder {
    private CreateNotifyActivity target;

    @UiThread
    public CreateNotifyActivity_ViewBinding(CreateNotifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateNotifyActivity_ViewBinding(CreateNotifyActivity target, View source) {
        this.target = target;

        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    }

    @Override
    public void unbind() {
        CreateNotifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind hits the check above.
        this.target = null;

        target.et_name = null;
        target.et_content = null;
    }
}
