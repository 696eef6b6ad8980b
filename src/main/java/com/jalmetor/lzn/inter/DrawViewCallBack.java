/*
 * Callback contract for a drawing view: updates two rectangles, reads two times and resets the
 * canvas.
 */
package com.jalmetor.lzn.inter;

import android.graphics.Rect;

public interface DrawViewCallBack {

    void refreshRect1(Rect rect1);

    void refreshRect2(Rect rect2);

    int getFirstTime();

    int getSecondTime();

    void resetCan(boolean autoClear, boolean clearPic);
}
