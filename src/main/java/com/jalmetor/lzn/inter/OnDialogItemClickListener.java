/*
 * Dialog item click callback passing the dialog and two untyped input values.
 */
package com.jalmetor.lzn.inter;

import android.app.Dialog;

public interface OnDialogItemClickListener {
    void OnCenterItemClick(Dialog dialog, Object input, Object input2);
}
