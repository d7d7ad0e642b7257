/*
 * Error consumer for RxJava streams that logs each throwable, turns it into a user-facing message
 * and shows that message as a toast unless showMessage is false. It then runs two empty hooks that
 * subclasses override, always the no-argument call() first and then call(message).
 */
package com.lanvaza.account.exception

import com.lanvaza.account.R
import com.lanvaza.app.AppContextHolder
import com.lanvaza.exception.TBApiException
import com.lanvaza.utils.AppLogger
import com.lanvaza.utils.ToastUtils
import io.reactivex.functions.Consumer

open class APIErrorAction(private val showMessage: Boolean = true) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        AppLogger.error(APIErrorAction::class.java.simpleName, throwable, throwable)
        val message = getMessage(throwable)
        if (showMessage) ToastUtils.show(message)
        call()
        call(message)
    }

    /**
     * API exceptions supply their own localized text. Any other throwable, including a timeout or
     * a parse failure, gets the generic network-error string.
     */
    private fun getMessage(e: Throwable): String {
        var errorMessage: String
        if (e is TBApiException) {
            val context = AppContextHolder.getInstance().context
            errorMessage = e.getErrorMessage(context)
        } else {
            errorMessage = AppContextHolder.getInstance().context.getString(R.string.account_msg_network_error)
        }
        return errorMessage
    }

    open fun call() {

    }

    open fun call(message: String) {

    }
}
