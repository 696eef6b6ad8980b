/*
 * Presenter bound to SportTypeActivity, declaring no requests or state.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.jalmetor.lzn.ui.square.SportTypeActivity;

public class SportTypePresent extends XPresent<SportTypeActivity> {
}
