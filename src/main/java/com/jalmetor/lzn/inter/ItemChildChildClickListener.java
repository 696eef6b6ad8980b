/*
 * Child-view click callback passing the view, position, typed item and an int type.
 */
package com.jalmetor.lzn.inter;

import android.view.View;

public interface ItemChildChildClickListener<T> {
    void OnChildViewClick(View v, int position, T obj,int type);
}
