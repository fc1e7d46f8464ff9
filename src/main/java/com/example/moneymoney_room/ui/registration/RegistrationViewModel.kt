/*
 * Keeps the registration form's configuration in Compose state, saves it as the single
 * configuration row of its budget year, and copies budget items from one year into another. The
 * screen edits configUiState through updateUiState and learns the outcome of a copy from
 * messageLiveData.
 */
package com.example.moneymoney_room.ui.registration

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.data.date
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

class RegistrationViewModel(private val database: AppDatabase) : ViewModel() {

    /** The form's state: the budget year and its start balance. */
    var configUiState by mutableStateOf(Configuration(budgetYear = LocalDate.now().year))
        private set

    /**
     * The query runs only while observed and stays alive five seconds after the last observer
     * leaves; emptyList() is the value until the first emission.
     */
    val configItems: StateFlow<List<Configuration>> = database.configurationsWithSaldos()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val message = MutableLiveData<String>()
    val messageLiveData: LiveData<String> = message

    fun updateUiState(configuration: Configuration) {
        configUiState = configuration
    }

    /** Inserts the configuration of a new year, updates the one of an existing year. */
    suspend fun updateConfiguration(configuration: Configuration) {
        val dao = database.configurationDao()
        // This is local wall-clock time counted as if it were UTC, so at UTC+1 it is 3600 seconds
        // above the true instant.
        val now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        // The year is the lookup key, so each budget year has one row.
        val existing = dao.getByYear(configuration.budgetYear)
        if (existing == null) {
            dao.insert(configuration.copy(id = 0, ts = now))
        } else {
            // The stored status is kept, so saving the form never undoes a status set elsewhere,
            // such as after live data was generated.
            dao.update(configuration.copy(id = existing.id, status = existing.status, ts = now))
        }
    }

    /** Copies every budget item of fromYear into toYear, same month and day. */
    suspend fun copyBudgetFromTo(fromYear: Int, toYear: Int) {
        if (fromYear == toYear) {
            // LiveData allows a direct value assignment only on the main thread, so callers must
            // run this on the main dispatcher.
            message.value = "Das Budget $fromYear kann nicht auf sich selbst kopiert werden"
            return
        }
        val dao = database.budgetItemDao()
        // This reads a single snapshot of all budget items instead of observing them.
        val items = dao.getAll().first().filter { it.date().year == fromYear }
        items.forEach {
            // withYear keeps the month and day, so 29 February moved into a non-leap year becomes
            // 28 February.
            dao.insert(it.copy(id = 0, timestamp = it.date().withYear(toYear).atZone(ZoneId.systemDefault()).toEpochSecond()))
        }
        message.value = "${items.size} Budgetposten von $fromYear nach $toYear kopiert"
    }
}
