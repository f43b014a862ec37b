package com.norsaro.cpytrade.service;

import cn.jpush.android.service.JCommonService;

/**
 * push推送服务
 */
public class PushService extends JCommonService {


}
