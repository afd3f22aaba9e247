/*
 * Empty subclass that adds nothing, so all payment callback handling comes unchanged from its base
 * activity.
 */
package com.mivaro.pt.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{}
