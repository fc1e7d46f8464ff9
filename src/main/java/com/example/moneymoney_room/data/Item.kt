/*
 * Defines the items table of real transactions and its DAO. Unlike BudgetItem, amount carries its
 * sign and timestamp is in milliseconds. A budget item is therefore converted with signedAmount
 * and by multiplying its seconds by 1000. recurId links a generated item back to its budget item;
 * it stays null for items created through the entry form.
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

/**
 * Ein Umsatz (Live Daten): amount mit Vorzeichen (Ausgabe negativ), timestamp in Epoch-Millisekunden,
 * recurId = id des Budgetpostens, aus dem er erzeugt wurde.
 */
@Entity(tableName = "items")
data class Item(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val amount: Double = 0.0,
    val timestamp: Long = 0,
    val category: String = "",
    val recurId: Int? = null
)

@Dao
interface ItemDao {
    @Insert
    suspend fun insert(item: Item)

    @Update
    suspend fun update(item: Item)

    @Delete
    suspend fun delete(item: Item)

    /**
     * Removes every item generated from one budget item; a recurId that matches no items deletes
     * nothing.
     */
    @Query("DELETE FROM items WHERE recurId = :recurId")
    suspend fun deleteByRecurId(recurId: Int)

    @Query("SELECT * FROM items WHERE id = :id")
    fun getItem(id: Int): Flow<Item?>

    @Query("SELECT * FROM items ORDER BY timestamp ASC")
    fun getAllItems(): Flow<List<Item>>
}
