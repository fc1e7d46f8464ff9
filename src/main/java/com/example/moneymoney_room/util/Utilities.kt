/*
 * Converts between timestamps and German-style date strings. The units and zones differ: the
 * string formatter takes epoch seconds read as UTC, while the other two converters use epoch
 * milliseconds in the system zone.
 */
package com.example.moneymoney_room.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Mixing the units and zones shifts dates: in Europe/Berlin, getLongFromStringDate("1.4.2025") /
 * 1000 passed to getStringDateFromTimestamp gives "31.03.2025", because local midnight falls at
 * 22:00 UTC the day before.
 */
object Utilities {

    /** "dd.MM.yyyy" of epoch seconds, read as UTC. */
    fun getStringDateFromTimestamp(timestamp: Long): String =
        LocalDateTime.ofEpochSecond(timestamp, 0, ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /** "01.01.year" and "31.12.year". */
    fun getFormattedStartAndEndDatesForYear(year: String): Pair<String, String> =
        Pair("01.01.$year", "31.12.$year")

    /** The date and time of epoch milliseconds in the system zone. */
    fun getDateFromTimestamp(timestamp: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())

    /** Epoch milliseconds of the start of the day "d.M.yyyy" (also "dd.MM.yyyy") in the system zone. */
    fun getLongFromStringDate(date: String): Long =
        LocalDate.parse(date, DateTimeFormatter.ofPattern("d.M.yyyy"))
            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
