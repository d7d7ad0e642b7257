/*
 * Keeps a swappable Callable that builds AccountRepo instances, by default a fresh AccountRepoImpl
 * on each call.
 */
package com.lanvaza.account.repo

import java.util.concurrent.Callable

object AccountRepoFactory {

    @JvmStatic
    var builder: Callable<AccountRepo> = Callable { AccountRepoImpl() }
}
