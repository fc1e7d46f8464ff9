/*
 * Checks that the date conversions in Utilities agree with each other and with their units.
 */
package com.example.moneymoney_room

import com.example.moneymoney_room.util.Utilities
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime
import java.time.ZoneOffset

class UtilitiesTest {
    @Test
    fun dateStringsAndTimestampsMatchTheirUnits() {
        // Half an hour before midnight, so the formatted day holds only if conversion does not
        // push it into 6 March.
        val seconds = LocalDateTime.of(2024, 3, 5, 23, 30).toEpochSecond(ZoneOffset.UTC)
        assertEquals("05.03.2024", Utilities.getStringDateFromTimestamp(seconds))
        assertEquals(Pair("01.01.2025", "31.12.2025"), Utilities.getFormattedStartAndEndDatesForYear("2025"))

        val millis = Utilities.getLongFromStringDate("5.3.2024")
        // Padded and unpadded day and month parse to the same value, which converts back to
        // midnight.
        assertEquals(millis, Utilities.getLongFromStringDate("05.03.2024"))
        val date = Utilities.getDateFromTimestamp(millis)
        assertEquals(listOf(2024, 3, 5, 0, 0), listOf(date.year, date.monthValue, date.dayOfMonth, date.hour, date.minute))
    }
}
