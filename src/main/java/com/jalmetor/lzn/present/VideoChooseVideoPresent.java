/*
 * Presenter bound to VideoChooseVideoActivity that adds nothing to XPresent.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.jalmetor.lzn.ui.video.VideoChooseVideoActivity;

public class VideoChooseVideoPresent extends XPresent<VideoChooseVideoActivity> {
}
