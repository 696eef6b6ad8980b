// 替代 Android-PickerView 库的 OnOptionsSelectListener（原库在此无法获取）：只含本项目调用的成员。
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 条件选择器确认时的回调：三级选中的下标（没有的级为 0）与被点的视图。
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
