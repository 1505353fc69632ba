/*
 * Empty subclass of JPush's JCommonService; all behaviour is inherited.
 */
package com.fennetor.service;

import cn.jpush.android.service.JCommonService;

public class JService extends JCommonService {
}
