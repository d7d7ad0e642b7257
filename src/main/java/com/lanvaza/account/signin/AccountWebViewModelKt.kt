/*
 * Compares two possibly null authorities ignoring case; two nulls count as equal.
 */
@file:JvmName("AccountWebViewModelKt")

package com.lanvaza.account.signin

fun String?.authorityEquals(another: String?): Boolean =
        if (this == null) {
            another == null
        } else {
            equals(another, ignoreCase = true)
        }
