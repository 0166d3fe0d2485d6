/*
 * Adds nothing to the JPush SDK's JCommonService and behaves exactly as that base service.
 */
package com.calderio.zhzn.module.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {

}
