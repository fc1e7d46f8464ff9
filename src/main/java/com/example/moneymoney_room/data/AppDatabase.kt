/*
 * Declares the Room database over the configurations, budget_items and items tables, and derives
 * each year's end balances from them. configurationsWithSaldos combines the three tables' flows.
 * combine emits only after each flow has emitted once, and then again whenever any one of them
 * does, so a change to any table recomputes every configuration. For example, startSaldo 1000 with
 * items -200 and +500 gives endSaldo 1300. Likewise, approxStartSaldo 1000 with a budget income of
 * 3000 and an expense of 1200 gives approxEndSaldo 2800.
 */
package com.example.moneymoney_room.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@Database(entities = [Configuration::class, BudgetItem::class, Item::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun configurationDao(): ConfigurationDao
    abstract fun budgetItemDao(): BudgetItemDao
    abstract fun itemDao(): ItemDao

    /**
     * Every configured year, ordered by year, with endSaldo = startSaldo + the year's item amounts
     * and approxEndSaldo = approxStartSaldo + the year's budget (income - expense).
     */
    fun configurationsWithSaldos(): Flow<List<Configuration>> =
        combine(configurationDao().getAll(), itemDao().getAllItems(), budgetItemDao().getAll()) { configs, items, budget ->
            configs.map { config ->
                config.copy(
                    endSaldo = config.startSaldo + items
                        .filter { Utilities.getDateFromTimestamp(it.timestamp).year == config.budgetYear }
                        .sumOf { it.amount },
                    approxEndSaldo = config.approxStartSaldo + budget
                        .filter { it.date().year == config.budgetYear }
                        .sumOf { it.signedAmount() }
                )
            }
        }
}
