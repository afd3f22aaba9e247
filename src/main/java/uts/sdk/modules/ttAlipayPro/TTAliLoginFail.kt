/*
 * Failure type passed to the login fail callback.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uniapp.IUniError

interface TTAliLoginFail: IUniError
