/*
 * Cancel and submit callbacks for a dialog, each receiving the dialog's DialogBean.
 */
package com.jalmetor.lzn.listener;

import com.jalmetor.lzn.bean.DialogBean;

public interface OnCommonClickListener {

    void onCancelClick(DialogBean bean);
    void onSubmitClick(DialogBean bean);

}
