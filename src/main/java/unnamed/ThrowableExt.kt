/*
 * Turns any error into text for the user; only a TBApiException yields its own message.
 */
package unnamed

import android.content.Context
import com.lanvaza.account.R
import com.lanvaza.exception.TBApiException

/**
 * The message to show for this error: the server's own for an API error, the network error
 * otherwise.
 */
fun Throwable.handleError(context: Context): String =
        if (this is TBApiException) {
            getErrorMessage(context)
        } else {
            // Any other throwable, whatever its cause, gets the network error message.
            context.getString(R.string.account_msg_network_error)
        }
