/*
 * Declares no fields or methods, so instances hold nothing.
 */
package com.jalmetor.lzn.bean;

public class QiNiuBean {
}
