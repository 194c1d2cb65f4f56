/*
 * Parses a cron string into one set of allowed values per field and tests a Calendar against those
 * sets. parse splits the text and builds each set with field. matches compares the calendar's
 * minute, hour, month and day fields.
 */
package com.soltevel.kernel.trigger

import java.util.Calendar

/**
 * A five-field cron expression (minute hour day-of-month month day-of-week) with `*`, lists,
 * ranges and `/step`; day-of-week 0 and 7 are Sunday. As in cron, when both day fields are
 * restricted a day matches either.
 */
class CronExpression private constructor(
    private val minutes: Set<Int>,
    private val hours: Set<Int>,
    private val days: Set<Int>,
    private val months: Set<Int>,
    private val weekdays: Set<Int>,
    private val anyDay: Boolean,
    private val anyWeekday: Boolean,
) {
    fun matches(cal: Calendar): Boolean {
        if (cal.get(Calendar.MINUTE) !in minutes || cal.get(Calendar.HOUR_OF_DAY) !in hours) return false
        // Calendar numbers months 0 to 11, while cron numbers them 1 to 12.
        if (cal.get(Calendar.MONTH) + 1 !in months) return false
        val dayOk = cal.get(Calendar.DAY_OF_MONTH) in days
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one gives cron's 0 for Sunday.
        val weekdayOk = (cal.get(Calendar.DAY_OF_WEEK) - 1) in weekdays
        // "0 9 1 * 1" fires at 9:00 on the 1st and on every Monday, while "0 9 * * 1" fires only
        // on Mondays.
        return when {
            anyDay && anyWeekday -> true
            anyDay -> weekdayOk
            anyWeekday -> dayOk
            else -> dayOk || weekdayOk
        }
    }

    companion object {
        /** Null when [expr] is not a valid five-field expression. */
        fun parse(expr: String): CronExpression? {
            val f = expr.trim().split(Regex("\\s+"))
            if (f.size != 5) return null
            val minutes = field(f[0], 0, 59) ?: return null
            val hours = field(f[1], 0, 23) ?: return null
            val days = field(f[2], 1, 31) ?: return null
            val months = field(f[3], 1, 12) ?: return null
            val weekdays = field(f[4], 0, 7)?.map { it % 7 }?.toSet() ?: return null
            return CronExpression(minutes, hours, days, months, weekdays, f[2] == "*", f[4] == "*")
        }

        private fun field(text: String, min: Int, max: Int): Set<Int>? {
            val out = mutableSetOf<Int>()
            for (part in text.split(",")) {
                val step = part.substringAfter("/", "1").toIntOrNull()?.takeIf { it > 0 } ?: return null
                val range = part.substringBefore("/")
                val (lo, hi) = when {
                    range == "*" -> min to max
                    "-" in range -> {
                        val a = range.substringBefore("-").toIntOrNull() ?: return null
                        val b = range.substringAfter("-").toIntOrNull() ?: return null
                        a to b
                    }
                    else -> {
                        val v = range.toIntOrNull() ?: return null
                        // A single value with a step runs to the top of the field: "5/15" for
                        // minutes gives 5, 20, 35 and 50.
                        v to if ("/" in part) max else v
                    }
                }
                // A value out of range, or a reversed range such as "30-10", makes parse return
                // null.
                if (lo < min || hi > max || lo > hi) return null
                for (v in lo..hi step step) out.add(v)
            }
            return out
        }
    }
}
