/*
 * Declares a navigation destination reached by route "list", titled with the app_name string
 * resource.
 */
package com.example.moneymoney_room.ui.list

import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.navigation.NavigationDestination

object ListDestination : NavigationDestination {
    override val route = "list"
    override val titleRes = R.string.app_name
}
