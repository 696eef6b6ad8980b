/*
 * Presenter bound to SquareSearchActivity, with no requests of its own.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.jalmetor.lzn.ui.search.SquareSearchActivity;

public class SearchSquarePresent extends XPresent<SquareSearchActivity> {
}
