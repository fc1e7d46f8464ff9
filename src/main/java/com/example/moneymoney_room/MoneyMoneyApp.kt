/*
 * Builds the app's navigation graph and the top bar that every screen shares. Each screen is
 * registered in one NavHost under its destination's route. Screens never touch the NavController
 * directly; instead they receive lambdas that turn their arguments into route strings such as
 * "details/7". The destination's ViewModel later reads those values back through its
 * SavedStateHandle. Back and up actions all pop the back stack. The path from the budget form to a
 * budget item's details and back to the form is the only one that rewrites the stack instead of
 * just pushing onto it.
 */
package com.example.moneymoney_room

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.moneymoney_room.ui.MonthlyDetails.MonthlyDetailsDestination
import com.example.moneymoney_room.ui.MonthlyDetails.MonthlyDetailsScreen
import com.example.moneymoney_room.ui.budgetDetails.BudgetDetailsDestination
import com.example.moneymoney_room.ui.budgetDetails.BudgetDetailsScreen
import com.example.moneymoney_room.ui.budgetForm.BudgetFormDestination
import com.example.moneymoney_room.ui.budgetForm.BudgetFormScreen
import com.example.moneymoney_room.ui.details.DetailsDestination
import com.example.moneymoney_room.ui.details.DetailsScreen
import com.example.moneymoney_room.ui.entry.EntryDestination
import com.example.moneymoney_room.ui.entry.EntryScreen
import com.example.moneymoney_room.ui.home.HomeDestination
import com.example.moneymoney_room.ui.home.HomeScreen
import com.example.moneymoney_room.ui.list.ListDestination
import com.example.moneymoney_room.ui.list.ListScreen
import com.example.moneymoney_room.ui.monthly.MonthlyDestination
import com.example.moneymoney_room.ui.monthly.MonthlyScreen
import com.example.moneymoney_room.ui.overview.OverviewDestination
import com.example.moneymoney_room.ui.overview.OverviewScreen
import com.example.moneymoney_room.ui.registration.RegistrationDestination
import com.example.moneymoney_room.ui.registration.RegistrationScreen

/** The app: every screen in one NavHost, Home first. */
@Composable
fun MoneyMoneyApp(navController: NavHostController = rememberNavController()) {
    // Shared by every screen that can go back; it removes only the top entry, so the screen below
    // reappears.
    val navigateBack: () -> Unit = { navController.popBackStack() }
    // The item id fills the {itemId} segment: 7 gives "details/7", which DetailsViewModel parses
    // back with toInt.
    val navigateToDetails: (Int) -> Unit = { navController.navigate("${DetailsDestination.route}/$it") }
    val navigateToEntry: () -> Unit = { navController.navigate(EntryDestination.route) }

    // Home is the start destination, so it stays at the bottom of the stack that repeated back
    // actions return to.
    NavHost(navController = navController, startDestination = HomeDestination.route) {
        composable(HomeDestination.route) {
            HomeScreen(
                // From Home the form opens on January of the year, on the given tab.
                navigateToBudgetForm = { year, tab -> navController.navigate("${BudgetFormDestination.route}/$year/1/$tab") },
                navigateToRegistration = { navController.navigate(RegistrationDestination.route) },
                navigateToMonthly = { navController.navigate("${MonthlyDestination.route}/$it") },
                navigateToBudget = {},
                navigateToGooglePicker = {}
            )
        }
        composable(RegistrationDestination.route) {
            RegistrationScreen(navigateBack = navigateBack)
        }
        // The route matches only when year, month and tab are all present. BudgetFormViewModel
        // reads each one as a string and converts it to Int.
        composable(BudgetFormDestination.routeWithArgs) {
            BudgetFormScreen(
                navigateToBudgetDetails = { navController.navigate("${BudgetDetailsDestination.route}/$it") },
                navigateBack = navigateBack
            )
        }
        // The route carries the budget item id that BudgetDetailsViewModel loads.
        composable(BudgetDetailsDestination.routeWithArgs) {
            // The form of the same year reopens on the item's month and tab, in place of the old one.
            val year = navController.previousBackStackEntry?.arguments?.getString(BudgetFormDestination.year)
            // The year comes from the entry directly below this one, which is the form this screen
            // was opened from.
            BudgetDetailsScreen(
                navigateToBudgetForm = { month, tab ->
                    navController.navigate("${BudgetFormDestination.route}/$year/$month/$tab") {
                        // The inclusive pop removes the old form and this details entry above it.
                        // For example, Home → budgetForm/2024/1/0 → details becomes Home →
                        // budgetForm/2024/3/1, so back leads to Home.
                        popUpTo(BudgetFormDestination.routeWithArgs) { inclusive = true }
                    }
                },
                navigateToEntry = navigateToEntry
            )
        }
        // The four values are written into the route as path segments in the order month, year,
        // endSaldo, totalAmount, each in its string form.
        composable(MonthlyDestination.routeWithArgs) {
            MonthlyScreen(
                navigateToMonthlyDetail = { month, year, endSaldo, totalAmount ->
                    navController.navigate("${MonthlyDetailsDestination.route}/$month/$year/$endSaldo/$totalAmount")
                },
                navigateToList = { navController.navigate(ListDestination.route) },
                navigateBack = navigateBack
            )
        }
        composable(MonthlyDetailsDestination.routeWithArgs) {
            MonthlyDetailsScreen(navigateToDetails = navigateToDetails, navigateBack = navigateBack)
        }
        // Reached from Monthly and from Entry; every call pushes a new List entry rather than
        // returning to an existing one.
        composable(ListDestination.route) {
            ListScreen(navigateToDetails = navigateToDetails, navigateToEntry = navigateToEntry, navigateBack = navigateBack)
        }
        composable(DetailsDestination.routeWithArgs) {
            DetailsScreen(navigateBack = navigateBack, navigateToEntry = navigateToEntry)
        }
        // Up and back both pop the stack, while navigateToList pushes List on top of Entry.
        composable(EntryDestination.route) {
            EntryScreen(
                navigateBack = navigateBack,
                onNavigateUp = navigateBack,
                navigateToList = { navController.navigate(ListDestination.route) }
            )
        }
        composable(OverviewDestination.route) {
            OverviewScreen(navigateBack = navigateBack, onNavigateUp = navigateBack)
        }
    }
}

/** The top bar of every screen; with canNavigateBack it shows the back icon that calls navigateUp. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoneyMoneyTopAppBar(
    title: String,
    canNavigateBack: Boolean,
    modifier: Modifier = Modifier,
    navigateUp: () -> Unit = {}
) {
    TopAppBar(
        title = { Text(title) },
        modifier = modifier,
        navigationIcon = {
            if (canNavigateBack) {
                IconButton(onClick = navigateUp, content = ComposableSingletons.MoneyMoneyAppKt.backButtonContent)
            }
        }
    )
}
