/*
 * When Glide delivers a bitmap, writes it to the model's pngPath, stores the model in DataCommon
 * under its localId, marks it as DataManager's chosen model and opens SuccessActivity.
 */
package com.jalmetor.lzn.ui.video;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class VideoActivityClosure extends SimpleTarget<Bitmap> {
    final VideoActivity activity;
    final DataBean dataModel;

    VideoActivityClosure(VideoActivity videoActivity, DataBean dataModel) {
        this.activity = videoActivity;
        this.dataModel = dataModel;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        try {
            String pngPath = dataModel.pngPath();
            LogUtils.d("Glide:pngPath:" + pngPath);
            File file = new File(pngPath);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // Writes JPEG data at quality 50 to the path from pngPath(); a write failure is only
            // printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d("Glide:saveData:" + dataModel.pngPath());
        // Runs after the write attempt whether or not it succeeded, so the model is saved and
        // SuccessActivity opens either way.
        DataCommon.getInstance(this.activity.context).put(dataModel.localId, dataModel);
        DataManager.getInstance().choiceModel = dataModel;
        SuccessActivity.launch(this.activity.context, dataModel);
    }
}
