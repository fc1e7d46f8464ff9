/*
 * Gives the registration screen its navigation destination, a route key and a title string
 * resource.
 */
package com.example.moneymoney_room.ui.registration

import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.navigation.NavigationDestination

object RegistrationDestination : NavigationDestination {
    override val route = "register"
    /**
     * The title is the app name.
     */
    override val titleRes = R.string.app_name
}
