/*
 * Presenter bound to TcTaskStateActivity that adds nothing to XPresent.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.jalmetor.lzn.ui.task.TcTaskStateActivity;

public class TcTaskPresent extends XPresent<TcTaskStateActivity> {
}
