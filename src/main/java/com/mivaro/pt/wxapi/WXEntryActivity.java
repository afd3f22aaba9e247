/*
 * Empty subclass that adds nothing, so all its behavior comes unchanged from the inherited
 * callback activity.
 */
package com.mivaro.pt.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {}
