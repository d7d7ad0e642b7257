package unnamed

import android.content.Context

/**
 * Throwable.handleError in the form that takes the error as the first argument.
 */
fun handleError(throwable: Throwable, context: Context): String = throwable.handleError(context)
