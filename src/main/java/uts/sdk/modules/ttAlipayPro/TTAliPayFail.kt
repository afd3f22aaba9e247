/*
 * Failure type for the pay fail callback.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uniapp.IUniError

interface TTAliPayFail: IUniError
