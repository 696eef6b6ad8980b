/*
 * Callback for changing the times of two videos and for starting or stopping playback.
 */
package com.jalmetor.lzn.inter;

public interface TimeCallBack {
    void changeVideo1Time(int time);


    void changeVideo2Time(int time);

    void startVideo();

    void stopVideo();
}
