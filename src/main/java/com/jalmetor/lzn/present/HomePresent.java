/*
 * Attaches to HomeFragment as its presenter but adds no requests of its own.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.jalmetor.lzn.fragment.HomeFragment;

public class HomePresent extends XPresent<HomeFragment> {
}
