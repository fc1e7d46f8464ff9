/*
 * Covers the overview screen and fetchResponse. The first test replaces the activity's content to
 * capture the NavController and navigate straight to the overview. The second uses a local
 * MockWebServer, first answering a request and then refusing one after shutdown.
 */
package com.example.moneymoney_room

import androidx.compose.ui.test.onAllNodesWithText
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.ui.list.fetchResponse
import com.example.moneymoney_room.ui.overview.OverviewDestination
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class OverviewAndFetchTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun overviewShowsTheCurrentBudgetYearFromTheDatabase() {
        val year = LocalDate.now().year
        rule.seed(Configuration(budgetYear = year), Configuration(budgetYear = year + 1))
        lateinit var navController: NavHostController
        // Setting the content again hands the test the NavController that the app uses.
        rule.activity.setContent { MoneyMoneyApp(rememberNavController().also { navController = it }) }
        rule.waitForText("Sezame")
        // NavController must be driven on the main thread.
        rule.runOnUiThread { navController.navigate(OverviewDestination.route) }
        rule.waitForText("Übersicht")
        // Only exact text matches count, so the year + 1 configuration adds nothing to the three.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("$year").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun fetchResponseReturnsTheServersAnswer() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(201).setBody("hallo"))
        server.start()
        val url = server.url("/budget")
        // use closes the response even if an assertion fails.
        fetchResponse(OkHttpClient(), Request.Builder().url(url).build()).use {
            assertEquals(201, it.code)
            assertEquals("hallo", it.body!!.string())
        }
        server.shutdown()
        try {
            // The server is shut down, so this call has to throw IOException. The AssertionError
            // is not an IOException, so it escapes the catch and fails the test.
            fetchResponse(OkHttpClient(), Request.Builder().url(url).build()).close()
            throw AssertionError("connection was not refused")
        } catch (expected: IOException) {
        }
    }
}
