package uts.sdk.modules.ttAlipayPro

import io.dcloud.uts.UTSObject

/**
 * 支付宝支付成功回调数据
 */
open class TTAliPaySuccess() : UTSObject()
