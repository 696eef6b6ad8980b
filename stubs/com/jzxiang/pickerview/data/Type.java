// 替代 TimePickerDialog 库的 Type（原库在此无法获取）：只含本项目用到的类型。
package com.jzxiang.pickerview.data;

/**
 * 时间选择器的选择范围。
 */
public enum Type {
    // 年、月、日
    YEAR_MONTH_DAY
}
