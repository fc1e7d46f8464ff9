/*
 * Gives every screen's ViewModel its dependencies through one factory that is passed to
 * viewModel(). The factory picks the initializer registered for the requested class. Each
 * initializer takes the database from the MoneyMoneyApplication found in the creation extras.
 * ViewModels whose routes carry arguments also receive a SavedStateHandle holding those navigation
 * arguments as strings.
 */
package com.example.moneymoney_room.ui

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.example.moneymoney_room.MoneyMoneyApplication
import com.example.moneymoney_room.ui.MonthlyDetails.MonthlyDetailsViewModel
import com.example.moneymoney_room.ui.budgetDetails.BudgetDetailsViewModel
import com.example.moneymoney_room.ui.budgetForm.BudgetFormViewModel
import com.example.moneymoney_room.ui.details.DetailsViewModel
import com.example.moneymoney_room.ui.entry.EntryViewModel
import com.example.moneymoney_room.ui.home.HomeViewModel
import com.example.moneymoney_room.ui.list.ListViewModel
import com.example.moneymoney_room.ui.monthly.MonthlyViewModel
import com.example.moneymoney_room.ui.overview.OverviewViewModel
import com.example.moneymoney_room.ui.registration.RegistrationViewModel

/** Creates every ViewModel of the app with the application's database. */
object AppViewModelProvider {
    /**
     * A class with no initializer here cannot be created by this factory, so each new ViewModel
     * needs its own line.
     */
    val Factory = viewModelFactory {
        initializer { HomeViewModel(application(), application().database) }
        initializer { OverviewViewModel(application().database) }
        initializer { RegistrationViewModel(application().database) }
        // createSavedStateHandle runs inside the initializer, where the extras of the requesting
        // back stack entry are available.
        initializer { BudgetFormViewModel(createSavedStateHandle(), application().database) }
        initializer { BudgetDetailsViewModel(createSavedStateHandle(), application().database) }
        initializer { MonthlyViewModel(createSavedStateHandle(), application().database) }
        initializer { MonthlyDetailsViewModel(createSavedStateHandle(), application().database) }
        initializer { ListViewModel(application().database) }
        initializer { DetailsViewModel(createSavedStateHandle(), application().database) }
        initializer { EntryViewModel(application().database) }
    }
}

/**
 * The cast throws when the extra is missing or the running Application is not a
 * MoneyMoneyApplication or a subclass of it.
 */
fun CreationExtras.application(): MoneyMoneyApplication =
    this[AndroidViewModelFactory.APPLICATION_KEY] as MoneyMoneyApplication
