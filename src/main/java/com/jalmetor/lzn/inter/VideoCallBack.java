/*
 * Callback for playback time updates and for prepare, complete, change, delete and destroy events.
 */
package com.jalmetor.lzn.inter;

public interface VideoCallBack {


    void updateTime(int time);

    void destroy();

    void change();

    void delete();

    void prepare();

    void complete();
}
