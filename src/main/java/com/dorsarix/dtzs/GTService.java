package com.dorsarix.dtzs;

import com.igexin.sdk.PushService;

/**
 * 推送SDK的常驻服务，由AppInitializer交给PushManager启动。
 */
public class GTService extends PushService {
}
