/*
 * Supplies the application class the tests run under, replacing the app's database with one built
 * for synchronous test access.
 */
package com.example.moneymoney_room

import androidx.room.Room
import com.example.moneymoney_room.data.AppDatabase

/**
 * The app under test (robolectric.properties). Its database works on the calling thread: the test's
 * composition resumes a coroutine where Room resumes it, so the app's navigation after a write
 * stays on the main thread, as it does in the app.
 */
class TestApplication : MoneyMoneyApplication() {
    /**
     * Built once on first access, so the test and the app's screens share one instance.
     */
    override val database: AppDatabase by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "moneymoney_database")
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
    }
}
