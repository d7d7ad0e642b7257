/*
 * Plain class, so it has no data-class equality; isBound defaults to false.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

class ThirdBindRes(@SerializedName("bound") var isBound: Boolean = false)
