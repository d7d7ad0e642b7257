package com.lanvaza.account.model

import java.io.Serializable

/**
 * The country SelectCountryActivity hands back under "data_obj"; callingCode is the dialling
 * prefix without "+", e.g. 86.
 */
data class CountryModel(var callingCode: Int = 0) : Serializable
