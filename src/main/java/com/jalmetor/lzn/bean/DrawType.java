/*
 * Enumerates the drawing tool kinds, starting with DrawTypeNo for no tool.
 */
package com.jalmetor.lzn.bean;

public enum DrawType {
    DrawTypeNo,DrawTypeRect,DrawTypeRound,DrawTypeLine,DrawTypeCurve,DrawTypeAngle,DrawTypeHeight,DrawTypeTime;
}
