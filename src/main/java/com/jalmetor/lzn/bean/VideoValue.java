/*
 * Holds a video's duration text, path, width, height, and real width and height.
 */
package com.jalmetor.lzn.bean;

public class VideoValue {
    //width height 轨道上的值

    public String duration;
    public String path;
    public int width;
    public int height;
    public int realWidth;
    public int realHeight;
}
