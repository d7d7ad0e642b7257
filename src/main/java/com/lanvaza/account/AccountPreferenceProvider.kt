/*
 * Supplies an AccountPreference through its single method, getPreference.
 */
package com.lanvaza.account

interface AccountPreferenceProvider {
    fun getPreference(): AccountPreference
}
