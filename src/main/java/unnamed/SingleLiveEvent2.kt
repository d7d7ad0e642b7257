package unnamed

import com.lanvaza.account.SingleLiveEvent

/**
 * The account module's one-shot LiveData under the name the view models use.
 */
typealias SingleLiveEvent2<T> = SingleLiveEvent<T>
