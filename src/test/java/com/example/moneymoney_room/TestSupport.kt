/*
 * Shared helpers for the Compose UI tests: a rule that starts MainActivity, access to its
 * database, seeding, login, navigation and polling waits. Database helpers reach the instance
 * through the running activity's application, so they work only after the rule has launched the
 * activity. Every wait fails after 10 seconds.
 */
package com.example.moneymoney_room

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.data.Item
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime
import java.time.ZoneOffset

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** The app started from MainActivity. */
fun appRule(): AppRule = createAndroidComposeRule<MainActivity>()

val AppRule.db: AppDatabase get() = (activity.application as MoneyMoneyApplication).database

/** Waits until a node with this text (or containing it) is in the tree. */
fun AppRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}

/** Waits until the database answers the condition. */
fun AppRule.waitForDb(condition: suspend AppDatabase.() -> Boolean) = waitUntil(10_000) { runBlocking { db.condition() } }

/**
 * Inserts in argument order; the when has no else branch, so rows of any other type are skipped
 * silently.
 */
fun AppRule.seed(vararg rows: Any) = runBlocking {
    rows.forEach {
        when (it) {
            is Configuration -> db.configurationDao().insert(it)
            is BudgetItem -> db.budgetItemDao().insert(it)
            is Item -> db.itemDao().insert(it)
        }
    }
}

fun AppRule.login() {
    onNodeWithText("Sezame").performTextInput("Viel Spass...")
}

/** Home -> the year's LiveDataBox -> monthly view. */
fun AppRule.openMonthly(year: Int) {
    waitForText("$year")
    // Clicks the first node whose text is exactly " Live".
    onAllNodesWithText(" Live")[0].performClick()
    waitForText("Januar")
}

/**
 * first() takes the Flow's current emission, a one-off snapshot rather than a subscription.
 */
suspend fun AppDatabase.items() = itemDao().getAllItems().first()
suspend fun AppDatabase.budgetItems() = budgetItemDao().getAll().first()

/** Epoch seconds of noon UTC of that day, as the budget form stores budget items. */
fun budgetTs(year: Int, month: Int, day: Int = 1) = LocalDateTime.of(year, month, day, 12, 0).toEpochSecond(ZoneOffset.UTC)
