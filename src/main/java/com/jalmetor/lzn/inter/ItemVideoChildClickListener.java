/*
 * Click callbacks for one item in a video list, one method per action; each receives the clicked
 * view, the item's position and its data object.
 */
package com.jalmetor.lzn.inter;

import android.view.View;

public interface ItemVideoChildClickListener<T> {
    void onItemClick(View v, int position, T obj);
    void onDownClick(View v, int position, T obj);
    void onDeleteClick(View v, int position, T obj);
    void onRenameClick(View v, int position, T obj);
    void onChoiceClick(View v, int position, T obj);
    void onUploadClick(View v, int position, T obj);
    void onShareClick(View v, int position, T obj);

}
