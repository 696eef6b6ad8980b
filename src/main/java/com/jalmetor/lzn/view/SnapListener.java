/*
 * Single-method callback that receives the position of a snap.
 */
package com.jalmetor.lzn.view;

public interface SnapListener {

    void onSnap(int position);

}
