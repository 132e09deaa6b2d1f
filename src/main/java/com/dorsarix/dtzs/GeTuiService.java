package com.dorsarix.dtzs;

import com.igexin.sdk.GTIntentService;

/**
 * 接收推送消息的服务，由AppInitializer注册给PushManager。
 */
public class GeTuiService extends GTIntentService {
}
