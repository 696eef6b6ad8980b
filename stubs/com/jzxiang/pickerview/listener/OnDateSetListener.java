// 替代 TimePickerDialog 库的 OnDateSetListener（原库在此无法获取）：只含本项目调用的成员。
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * 时间选择确认的回调：millseconds 为选中的时间（毫秒）。
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
