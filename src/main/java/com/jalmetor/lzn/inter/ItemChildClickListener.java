/*
 * Child-view click callback passing the clicked view, the item's position and its typed item.
 */
package com.jalmetor.lzn.inter;

import android.view.View;

public interface ItemChildClickListener<T> {
    void OnChildViewClick(View v, int position, T obj);
}
