/*
 * Picks random daily times for SCHEDULE triggers and fires a trigger when a poll falls within the
 * fuzzy window of one of its unfired times. checkTrigger keeps per-trigger slot lists and fired
 * sets, clears both when the day of year changes, and builds a trigger's slots on its first check
 * each day. buildSlots parses and clamps the schedule string, then calls generateSlots.
 * generateSlots may call buildSlots again with a smaller count when the slots cannot fit. Each
 * firing goes through the TriggerFirer callback.
 */
package com.soltevel.kernel.trigger

import com.soltevel.kernel.KernelLog
import java.util.Calendar
import java.util.Random
import kotlin.math.abs
import kotlin.math.max

/**
 * Scheduler for SCHEDULE type triggers.
 * Picks random daily time slots within a window, at least `interval` minutes apart,
 * and fires a trigger when the current time is within the fuzzy window of an unfired slot.
 */
class TriggerScheduler(
    private val callback: TriggerFirer
) {
    /**
     * Starts at -1, which no DAY_OF_YEAR value equals, so the first check always resets the state
     * and records the day.
     */
    private var lastDay: Int = -1
    private val slots: MutableMap<String, List<String>> = mutableMapOf()
    /**
     * Slot strings already fired today, keyed by trigger id and cleared together with slots.
     */
    private val firedSlots: MutableMap<String, MutableSet<String>> = mutableMapOf()
    private val random = Random()

    fun checkTrigger(trigger: TriggerEngine.Trigger, now: Long, fuzzyWindowMinutes: Int) {
        val cal = Calendar.getInstance().apply { timeInMillis = now }
        val currentDay = cal.get(Calendar.DAY_OF_YEAR)

        // Reset on new day
        if (currentDay != lastDay) {
            slots.clear()
            firedSlots.clear()
            lastDay = currentDay
        }

        // Slots are drawn once per trigger per day, so a schedule edited mid-day keeps its old
        // slots until the day changes.
        if (trigger.id !in slots) {
            slots[trigger.id] = buildSlots(trigger.schedule).toMutableList()
            firedSlots[trigger.id] = mutableSetOf()
            KernelLog.d("TriggerEngine", "Daily SCHEDULE [${trigger.id}] slots: ${slots[trigger.id]}")
        }

        // Minutes since midnight (0..1439), the same unit as the parsed slot times.
        val currentTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        val todaysSlots = slots[trigger.id] ?: return
        val firedToday = firedSlots[trigger.id] ?: return

        for (slot in todaysSlots) {
            if (slot in firedToday) continue
            val parts = slot.split(":")
            val slotTime = parts[0].toInt() * 60 + parts[1].toInt()
            // Distance within the same day, e.g. now 00:01 (1) and slot 23:58 (1438) gives 1437,
            // since slots are drawn for the current day only.
            val diff = abs(currentTime - slotTime)
            if (diff <= fuzzyWindowMinutes) {
                // The slot is marked before the callback so later polls inside the same window
                // skip it, and the break means one call fires at most one slot.
                firedToday.add(slot)
                callback(trigger)
                break
            }
        }
    }

    private data class ParsedSchedule(
        val start: Int,
        val end: Int,
        val count: Int,
        val interval: Int
    )

    fun buildSlots(schedule: String): List<String> {
        // Parse schedule: "00:00-08:00,count=4,interval=30"
        val parts = schedule.split(",")
        val timeRange = parts.firstOrNull()?.split("-")
            ?: return generateSlots(schedule, ParsedSchedule(480, 1320, 3, 60)) // default 8:00-22:00

        /**
         * A missing hour or minute falls back to the default, e.g. "9-17" gives start 540 and end
         * 1020.
         */
        val start = if (timeRange.size == 2) {
            val h = timeRange[0].split(":").getOrNull(0)?.toIntOrNull() ?: 8
            val m = timeRange[0].split(":").getOrNull(1)?.toIntOrNull() ?: 0
            h * 60 + m
        } else 480
        val end = if (timeRange.size == 2) {
            val h = timeRange[1].split(":").getOrNull(0)?.toIntOrNull() ?: 22
            val m = timeRange[1].split(":").getOrNull(1)?.toIntOrNull() ?: 0
            h * 60 + m
        } else 1320

        // Parse params
        var count = 3
        var interval = 60
        /**
         * Keys are trimmed and lowercased but values are not, so "count= 4" fails toIntOrNull and
         * falls back to 3.
         */
        for (i in 1 until parts.size) {
            val kv = parts[i].split("=")
            if (kv.size == 2) {
                when (kv[0].trim().lowercase()) {
                    "count" -> count = kv[1].toIntOrNull() ?: 3
                    "interval" -> interval = kv[1].toIntOrNull() ?: 60
                }
            }
        }

        /**
         * Out-of-range values are clamped, e.g. count=50 becomes 24 and interval=5 becomes 15.
         */
        return generateSlots(schedule, ParsedSchedule(start.coerceIn(0, 1439), end.coerceIn(1, 1440), count.coerceIn(1, 24), interval.coerceIn(15, 480)))
    }

    private fun generateSlots(schedule: String, parsed: ParsedSchedule): List<String> {
        val availableMinutes = parsed.end - parsed.start
        // A window that crosses midnight, e.g. "22:00-08:00", gives -840 and yields no slots that
        // day.
        if (availableMinutes <= 0) return emptyList()
        val needed = parsed.count * parsed.interval
        if (needed > availableMinutes && parsed.count > 1) {
            // E.g. "00:00-01:00,count=4,interval=30" needs 120 of 60 minutes, so it is rebuilt
            // with count=2; a single slot always fits the window.
            val adjusted = max(1, availableMinutes / parsed.interval)
            KernelLog.w("TriggerEngine", "Schedule $schedule needs $needed min but only $availableMinutes available, using count=$adjusted")
            return buildSlots("${schedule.split(",")[0]},count=$adjusted,interval=${parsed.interval}")
        }
        val candidates = mutableListOf<Int>()
        var attempts = 0
        // Random draws are rejected when they fall closer than interval to an accepted slot, with
        // at most count*20 draws, so heavy collisions can return fewer than count slots.
        while (attempts < parsed.count * 20 && candidates.size < parsed.count) {
            val t = parsed.start + random.nextInt(availableMinutes)
            if (candidates.none { abs(t - it) < parsed.interval }) candidates.add(t)
            attempts++
        }
        // Formats each slot as zero-padded HH:mm, e.g. 545 becomes "09:05", which checkTrigger
        // splits back on ":".
        return candidates.sorted().map { "${(it / 60).toString().padStart(2, '0')}:${(it % 60).toString().padStart(2, '0')}" }
    }
}
