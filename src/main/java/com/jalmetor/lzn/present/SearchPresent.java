/*
 * Presenter for the video search fragment; it declares no requests.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.jalmetor.lzn.ui.search.SearchVideoFragment;

public class SearchPresent extends XPresent<SearchVideoFragment> {
}
