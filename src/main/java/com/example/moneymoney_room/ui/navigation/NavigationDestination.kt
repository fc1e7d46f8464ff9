/*
 * Implemented by screen objects such as HomeDestination and OverviewDestination.
 */
package com.example.moneymoney_room.ui.navigation

/** A screen of the app: its route and the string resource of its title. */
interface NavigationDestination {
    val route: String
    val titleRes: Int
}
