/*
 * Holds public drawing state: a base Point, an ImageView, a TimeView, an int ms, a Bitmap and two
 * flags, with no logic of its own.
 */
package com.jalmetor.lzn.ui.video;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

public class DrawModel {
    public boolean isFirst;
    public boolean showSecond;

    //基准点
    public Point basePoint;
    public ImageView imageView;
    public TimeView timeView;
    public int ms;

    public Bitmap bitmap;
}
