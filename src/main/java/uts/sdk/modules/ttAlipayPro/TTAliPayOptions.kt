package uts.sdk.modules.ttAlipayPro

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 支付宝支付参数
 */
open class TTAliPayOptions(
    /**
     * 支付订单字符串
     */
    @JsonNotNull
    open var orderString: String,
    /**
     * 支付宝支付回跳的 scheme
     */
    @JsonNotNull
    open var scheme: String,
    /**
     * 接口调用成功的回调函数
     */
    open var success: ((res: TTAliPaySuccess) -> Unit)? = null,
    /**
     * 接口调用失败的回调函数
     */
    open var fail: ((err: TTAliPayFail) -> Unit)? = null,
    /**
     * 接口调用结束的回调函数
     */
    open var complete: ((res: Any) -> Unit)? = null
) : UTSObject()
