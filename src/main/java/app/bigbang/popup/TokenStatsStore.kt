/*
 * Keeps per-day token usage in a shared in-memory list, reads it from and writes it to a CSV file,
 * and derives weekly and per-model summaries from it. load merges CSV rows into one DayRecord per
 * date. save writes one row per model per day back out. The read methods aggregate the list.
 * records starts empty and, in the code shown, only load fills it, so load must run before any
 * summary is read.
 */
package app.bigbang.popup

import com.soltevel.kernel.DataPaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class TokenStatsStore {
    companion object {
        val instance = TokenStatsStore()
        val csvFile: File get() = File(DataPaths.BASE, "token_stats.csv")
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * After load this holds at most one entry per date, sorted by date. The yyyy-MM-dd strings
         * are zero-padded, so they sort and compare correctly as plain text, and the range checks
         * below rely on that.
         */
        val records = mutableListOf<DayRecord>()

        fun today() = dayFormat.format(Date())

        fun weeklyHistory(): List<WeeklySummary> {
            synchronized(instance) {
                if (records.isEmpty()) return emptyList()
                val cal = Calendar.getInstance()
                // Moves to the first day of the current week, then back 49 more weeks, so the loop
                // covers at most 50 weeks, the last of which holds today.
                cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
                cal.add(Calendar.DAY_OF_YEAR, -(7 * 49))
                val todayStr = today()
                val summaries = mutableListOf<WeeklySummary>()
                for (i in 0 until 50) {
                    val weekStart = dayFormat.format(cal.time)
                    val endCal = cal.clone() as Calendar; endCal.add(Calendar.DAY_OF_YEAR, 6)
                    val weekEnd = dayFormat.format(endCal.time)
                    // Both ends of the range are inclusive, so a record dated on weekEnd counts in
                    // this week.
                    val weekRecords = records.filter { it.date >= weekStart && it.date <= weekEnd }
                    val perModel = linkedMapOf<String, Long>()
                    var weekTokens = 0L; var weekCacheHits = 0L
                    for (r in weekRecords) {
                        for ((m, t) in r.modelTokens) perModel[m] = (perModel[m] ?: 0L) + t
                        weekTokens += r.totalTokens; weekCacheHits += r.cacheHitTokens
                    }
                    // substring(5) drops the year and its dash, so the label takes the form
                    // MM-dd-MM-dd.
                    val label = "${weekStart.substring(5)}-${weekEnd.substring(5)}"
                    summaries.add(WeeklySummary(label, weekTokens, weekCacheHits, perModel))
                    // Stops after the week that contains today, so no future weeks are added; the
                    // loop count of 50 is only a cap.
                    if (weekEnd >= todayStr) break
                    cal.add(Calendar.DAY_OF_YEAR, 7)
                }
                return summaries
            }
        }
    }

    @Synchronized
    fun load() {
        // Any exception ends loading silently, and records keeps whatever was parsed up to that
        // point.
        try {
            if (!csvFile.exists()) return
            // records is cleared only once the file is known to exist, so a missing file leaves
            // records as it was.
            records.clear()
            val lines = csvFile.readLines()
            // Columns: date,model,tokens,cacheHit,prompt,completion,calls
            for (line in lines) {
                val parts = line.split(",")
                // Rows with fewer than three fields are skipped, and numbers that are missing or
                // unparseable count as 0.
                if (parts.size < 3) continue
                val date = parts[0]
                val model = parts[1]
                val tokens = parts[2].toLongOrNull() ?: 0L
                val cacheHit = parts.getOrNull(3)?.toLongOrNull() ?: 0L
                val prompt = parts.getOrNull(4)?.toLongOrNull() ?: 0L
                val completion = parts.getOrNull(5)?.toLongOrNull() ?: 0L
                val calls = parts.getOrNull(6)?.toLongOrNull() ?: 0L
                // A repeated date folds into the existing record. Each per-model map is copied,
                // the model's entry is increased, and the day totals are summed, so two rows for
                // the same model and day add together instead of overwriting each other.
                val existing = records.find { it.date == date }
                if (existing != null) {
                    val tokensByModel = existing.modelTokens.toMutableMap()
                    tokensByModel[model] = (tokensByModel[model] ?: 0L) + tokens
                    val callsByModel = existing.modelCalls.toMutableMap(); callsByModel[model] = (callsByModel[model] ?: 0L) + calls
                    val promptByModel = existing.modelPrompt.toMutableMap(); promptByModel[model] = (promptByModel[model] ?: 0L) + prompt
                    val completionByModel = existing.modelCompletion.toMutableMap(); completionByModel[model] = (completionByModel[model] ?: 0L) + completion
                    records[records.indexOf(existing)] = existing.copy(modelTokens = tokensByModel, cacheHitTokens = existing.cacheHitTokens + cacheHit, totalTokens = existing.totalTokens + tokens, promptTokens = existing.promptTokens + prompt, completionTokens = existing.completionTokens + completion, calls = existing.calls + calls, modelCalls = callsByModel, modelPrompt = promptByModel, modelCompletion = completionByModel)
                } else {
                    records.add(DayRecord(date, mapOf(model to tokens), cacheHit, tokens, prompt, completion, calls, mapOf(model to calls), mapOf(model to prompt), mapOf(model to completion)))
                }
            }
            records.sortBy { it.date }
        } catch (_: Exception) {}
    }

    @Synchronized
    fun save() {
        try {
            csvFile.parentFile?.mkdirs()
            // The first model also takes the remainder: 10 cache hits over 3 models writes 4, 3, 3,
            // which reloads as 10.
            val lines = records.flatMap { d ->
                d.modelTokens.entries.mapIndexed { i, (model, tokens) ->
                    // The day's cache hits are split evenly across its models
                    val cache = if (d.modelTokens.size == 1) d.cacheHitTokens else d.cacheHitTokens / d.modelTokens.size + (if (i == 0) d.cacheHitTokens % d.modelTokens.size else 0L)
                    "${d.date},$model,$tokens,$cache," +
                    "${d.modelPrompt[model] ?: 0},${d.modelCompletion[model] ?: 0}," +
                    "${d.modelCalls[model] ?: 0}"
                }
            }
            // No header line is written, which matches load, since load treats every line as data.
            csvFile.writeText(lines.joinToString("\n"))
        } catch (_: Exception) {}
    }

    @Synchronized
    fun modelTotals(): List<ModelStats> {
        val m = mutableMapOf<String, ModelStats>()
        for (r in records) {
            // Takes the union of both key sets, so a model with calls but no token entry still
            // gets a row.
            val allModels = r.modelCalls.keys + r.modelTokens.keys
            for (model in allModels) {
                val e = m.getOrDefault(model, ModelStats(model, 0, 0, 0, 0))
                m[model] = ModelStats(
                    e.model,
                    e.calls + (r.modelCalls[model] ?: 0),
                    e.promptTokens + (r.modelPrompt[model] ?: 0),
                    e.completionTokens + (r.modelCompletion[model] ?: 0),
                    e.totalTokens + (r.modelTokens[model] ?: 0)
                )
            }
        }
        // Largest total token count comes first.
        return m.values.sortedByDescending { it.totalTokens }
    }

    @Synchronized
    fun totalInputTokens(): Long = records.sumOf { it.promptTokens }

    @Synchronized
    fun totalOutputTokens(): Long = records.sumOf { it.completionTokens }
}
