/*
 * Exception carrying an AccountAuthRes in a mutable response property.
 */
package com.lanvaza.account

import com.lanvaza.account.response.AccountAuthRes

class AbnormalAccountLoginException(var response: AccountAuthRes) : Exception()
