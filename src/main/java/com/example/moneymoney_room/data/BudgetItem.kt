/*
 * Defines the budget_items table of planned amounts and its DAO. A row stores amount unsigned and
 * keeps the direction in debit. signedAmount turns that into +amount for debit rows and -amount
 * for the others, so 50.0 with debit false gives -50.0. date reads timestamp as epoch seconds in
 * the system zone, and it is how budget items are grouped by year and month everywhere.
 */
package com.example.moneymoney_room.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Ein Budgetposten: amount positiv, debit = true fuer Einnahmen, timestamp in Epoch-Sekunden.
 */
@Entity(tableName = "budget_items")
data class BudgetItem(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String = "",
    val amount: Double = 0.0,
    val debit: Boolean = false,
    val timestamp: Long = 0,
    val category: String = ""
)

/** The budget item's date, read in the system zone like BudgetDetailsScreen reads its month. */
fun BudgetItem.date(): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault())

/** Income counts positive, expense negative. */
fun BudgetItem.signedAmount(): Double = if (debit) amount else -amount

@Dao
interface BudgetItemDao {
    @Insert
    suspend fun insert(budgetItem: BudgetItem): Long

    @Update
    suspend fun update(budgetItem: BudgetItem)

    @Delete
    suspend fun delete(budgetItem: BudgetItem)

    /**
     * Emits null when no row has the id.
     */
    @Query("SELECT * FROM budget_items WHERE id = :id")
    fun getBudgetItem(id: Int): Flow<BudgetItem?>

    @Query("SELECT * FROM budget_items ORDER BY timestamp ASC")
    fun getAll(): Flow<List<BudgetItem>>
}
