/*
 * Defines the configurations table, one row per budget year, and its DAO. The stored columns are
 * the year, its real and approximate starting balances, the change time and the status. Room
 * cannot use the primary constructor because it carries the two ignored fields, so it reads rows
 * through the six-argument constructor. endSaldo and approxEndSaldo therefore have real values
 * only on copies built by AppDatabase.configurationsWithSaldos; they are 0.0 on rows read straight
 * from the DAO.
 */
package com.example.moneymoney_room.data

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Ein Budgetjahr. ts in Epoch-Sekunden der letzten Aenderung, status 0 = offen, 1 = Live Daten erzeugt.
 */
@Entity(tableName = "configurations")
data class Configuration @Ignore constructor(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val budgetYear: Int = 0,
    val startSaldo: Double = 0.0,
    val approxStartSaldo: Double = 0.0,
    val ts: Long = 0,
    val status: Int = 0,
    // Computed when read (see configurationsWithSaldos), not stored.
    @Ignore val endSaldo: Double = 0.0,
    @Ignore val approxEndSaldo: Double = 0.0
) {
    // The constructor that Room reads rows with.
    constructor(id: Int, budgetYear: Int, startSaldo: Double, approxStartSaldo: Double, ts: Long, status: Int) :
        this(id, budgetYear, startSaldo, approxStartSaldo, ts, status, 0.0, 0.0)
}

/**
 * Nothing here prevents two rows for the same year; in that case getByYear returns only one of
 * them. getAll re-emits on every table change, in year order.
 */
@Dao
interface ConfigurationDao {
    @Insert
    suspend fun insert(configuration: Configuration)

    @Update
    suspend fun update(configuration: Configuration)

    @Query("SELECT * FROM configurations WHERE budgetYear = :year LIMIT 1")
    suspend fun getByYear(year: Int): Configuration?

    @Query("SELECT * FROM configurations ORDER BY budgetYear ASC")
    fun getAll(): Flow<List<Configuration>>
}
