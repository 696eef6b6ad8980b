// 替代 Android-PickerView 库的 IPickerViewData（原库在此无法获取）：选择器条目显示文字的接口（应用的 JsonBean 实现它）。
package com.contrarywind.interfaces;

/**
 * 选择器条目：getPickerViewText() 是列表里显示的文字。
 */
public interface IPickerViewData {

    String getPickerViewText();
}
