/*
 * Empty subclass of the JPush common service that inherits all of its behavior unchanged.
 */
package com.jalmetor.lzn.jg;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
