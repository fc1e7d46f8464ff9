/*
 * Holds the app's single Room database, built on the first access to database and then reused for
 * the rest of the process.
 */
package com.example.moneymoney_room

import android.app.Application
import androidx.room.Room
import com.example.moneymoney_room.data.AppDatabase

/** Creates the one Room database of the app; the ViewModels get it through AppViewModelProvider. */
open class MoneyMoneyApplication : Application() {
    open val database: AppDatabase by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "moneymoney_database").build()
    }
}
