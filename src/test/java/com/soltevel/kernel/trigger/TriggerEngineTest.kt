/*
 * Tests TriggerEngine, a shared object, with cron triggers and time-window schedule triggers. Each
 * test collects fired triggers through onFire and calls checkCron or scheduler.checkTrigger
 * directly with chosen times instead of waiting for the clock. Every test starts a fresh data
 * folder, adds its triggers by id, and finally removes them and clears onFire, because the
 * engine's state outlives the test. A last test parses cron expressions with ranges, steps and
 * weekdays.
 */
package com.soltevel.kernel.trigger

import com.soltevel.kernel.DataPaths
import java.io.File
import java.nio.file.Files
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TriggerEngineTest {

    @Test
    fun addedCronTriggerFiresOncePerMinuteOnlyWhileEnabled() {
        DataPaths.init(Files.createTempDirectory("triggers").toFile())
        val fired = mutableListOf<TriggerEngine.Trigger>()
        TriggerEngine.onFire = { fired.add(it) }
        // "* * * * *" matches every minute, so the check below fires whatever the current time is.
        TriggerEngine.addCron("t-every-minute", "* * * * *", "生成摘要")
        // Disabled and then enabled again, so that list() shows the disabled state before the
        // firing checks run.
        TriggerEngine.disable("t-every-minute")
        assertFalse(TriggerEngine.list().single { it.id == "t-every-minute" }.enabled)
        TriggerEngine.enable("t-every-minute")

        // Read back from triggers after enable, and required to be enabled; single fails if the id
        // appears twice.
        val trigger = TriggerEngine.triggers.single { it.id == "t-every-minute" && it.enabled }
        val now = System.currentTimeMillis()
        TriggerEngine.checkCron(trigger, now)
        // The fired copy carries lastFiredAt, so a second check in the same minute does nothing.
        TriggerEngine.checkCron(TriggerEngine.triggers.single { it.id == "t-every-minute" }, now)

        assertEquals(1, fired.size)
        assertEquals("生成摘要", fired[0].content)
        // Adding a trigger writes it to triggers.json under the config folder.
        assertTrue(File(DataPaths.CONFIG, "triggers.json").readText().contains("t-every-minute"))
        // remove returns true only for an id that was present.
        assertTrue(TriggerEngine.remove("t-every-minute"))
        TriggerEngine.onFire = null
    }

    @Test
    fun aScheduleShorterThanItsIntervalStillGetsItsSlot() {
        DataPaths.init(Files.createTempDirectory("schedule").toFile())
        val fired = mutableListOf<TriggerEngine.Trigger>()
        TriggerEngine.onFire = { fired.add(it) }
        // The interval is raised to 15 minutes, longer than the one-minute window: one slot, at 00:00.
        TriggerEngine.addSchedule("t-midnight", "00:00-00:01,count=1,interval=1", "晚安")
        // Only hour and minute are set; seconds and milliseconds keep their current values, which
        // still fall inside minute 00:00.
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        TriggerEngine.scheduler.checkTrigger(TriggerEngine.triggers.single { it.id == "t-midnight" }, midnight, 0)
        assertEquals(listOf("t-midnight"), fired.map { it.id })
        assertTrue(TriggerEngine.remove("t-midnight"))
        TriggerEngine.onFire = null
    }

    @Test
    fun aSlotJustBeforeMidnightFiresAtItsTimeNotJustAfterMidnight() {
        DataPaths.init(Files.createTempDirectory("late").toFile())
        val fired = mutableListOf<TriggerEngine.Trigger>()
        TriggerEngine.onFire = { fired.add(it) }
        // A one-minute window just before midnight with a single slot.
        TriggerEngine.addSchedule("t-late", "23:58-23:59,count=1,interval=15", "晚安")
        fun at(hour: Int, minute: Int) = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.timeInMillis
        // A check at 00:01 must not fire the 23:58 slot, even though the window's day has just
        // rolled over.
        TriggerEngine.scheduler.checkTrigger(TriggerEngine.triggers.single { it.id == "t-late" }, at(0, 1), 3)
        assertEquals(emptyList<String>(), fired.map { it.id })
        // The same call at 23:58 fires it.
        TriggerEngine.scheduler.checkTrigger(TriggerEngine.triggers.single { it.id == "t-late" }, at(23, 58), 3)
        assertEquals(listOf("t-late"), fired.map { it.id })
        assertTrue(TriggerEngine.remove("t-late"))
        TriggerEngine.onFire = null
    }

    @Test
    fun cronFieldsMatchRangesStepsAndWeekdays() {
        // Minutes that are multiples of 15, hours 9 through 17, weekdays 1 to 5.
        val cron = CronExpression.parse("*/15 9-17 * * 1-5")!!
        // set(year, month, day, hour, minute) leaves seconds as they were; only the fields cron
        // compares matter here.
        fun at(day: Int, hour: Int, minute: Int) = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day, hour, minute) }
        assertTrue(cron.matches(at(14, 9, 30)))   // Monday
        assertFalse(cron.matches(at(14, 9, 31)))
        assertFalse(cron.matches(at(19, 9, 30)))  // Saturday
        // Hour 25 is outside 0 to 23, so parse returns null instead of an expression.
        assertEquals(null, CronExpression.parse("0 25 * * *"))
    }
}
