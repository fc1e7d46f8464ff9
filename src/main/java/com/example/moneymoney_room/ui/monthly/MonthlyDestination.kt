/*
 * Navigation destination for the monthly screen, whose route carries a year argument.
 */
package com.example.moneymoney_room.ui.monthly

import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.navigation.NavigationDestination

object MonthlyDestination : NavigationDestination {
    override val route = "monthly"
    override val titleRes = R.string.app_name
    const val year = "year"

    /**
     * Expands to "monthly/{year}", the pattern with a year placeholder.
     */
    val routeWithArgs = "${route}/{${year}}"
}
