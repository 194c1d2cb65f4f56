/*
 * Renders the token-usage section of the settings screen: a Daily/Weekly/Monthly tab row, a
 * per-model bar chart for the chosen period, four total cards and a per-model table. It reads
 * TokenStatsStore, first loading it from disk if its in-memory records are empty, and takes the
 * store's lock whenever it reads records directly. Only the selected tab index is remembered
 * state. The chart series are derived from that index, while the totals and the table are read
 * from the store again on every recomposition.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColorsHelper
import markdown.SectionHeader
import app.bigbang.popup.DayRecord
import app.bigbang.popup.TokenBarRows
import app.bigbang.popup.TokenStatsStore
import app.bigbang.popup.WeeklySummary
import app.theme.Theme as AppTheme

/**
 * Emits its header, rows and table straight into the caller's layout rather than one wrapping
 * container, so the caller decides how the pieces stack.
 */
@Composable
fun TokenUsageStatsPanel(state: SettingsState) {
    val strings = state.strings
    SectionHeader(strings.tokenUsageStatistics)

    // This is the union of models across every stored record, not just the visible range, so a
    // model's series can be all zeros for the selected tab.
    // After a restart the statistics are only on disk until the first call of this process.
    if (TokenStatsStore.records.isEmpty()) TokenStatsStore.instance.load()
    // Distinct model names in first-seen order: Kotlin's toSet keeps insertion order, so the order
    // of the chart series follows the order of the records.
    val allModels = synchronized(TokenStatsStore) {
        TokenStatsStore.records.flatMap { it.modelTokens.keys }.toSet().toList()
    }

    // 0 is daily, 1 weekly, 2 monthly, matching the label index below and the when branches;
    // remember keeps the value across recompositions only while this panel stays in composition.
    var tab by remember { mutableIntStateOf(0) }

    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.Spacing.gap),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.Spacing.gap),
        verticalAlignment = Alignment.Top,
    ) {
        // Each label's index is what a click stores into tab, and it is also compared with tab to
        // choose the selected colour and passed to TokenUsageLabel.
        listOf(strings.daily, strings.weekly, strings.monthly).forEachIndexed { i, label ->
            Surface(
                modifier = Modifier.clickable { tab = i },
                shape = RoundedCornerShape(AppTheme.Shapes.tab),
                color = if (tab == i) ThemeColorsHelper.selectedTabColor() else ThemeColorsHelper.tabColor(),
            ) { TokenUsageLabel(i, label, tab) }
        }
    }

    // Chart series for the selected tab; only recomputed when the tab changes
    val stats = remember(tab) {
        when (tab) {
            0 -> {
                // Builds one entry per calendar day starting 89 days before now, filling days with
                // no record with an all-zero DayRecord so every day still gets a slot in the
                // chart.
                val days = synchronized(TokenStatsStore) {
                    // With no records the list is empty, which falls through to the no-data text
                    // below.
                    if (TokenStatsStore.records.isEmpty()) return@synchronized emptyList<DayRecord>()
                    val byDate = TokenStatsStore.records.associateBy { it.date }
                    val cal = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, -89) }
                    val today = TokenStatsStore.today()
                    val result = mutableListOf<DayRecord>()
                    for (di in 0 until 90) {
                        val date = TokenStatsStore.dayFormat.format(cal.time)
                        result.add(byDate[date] ?: DayRecord(date, emptyMap(), 0L, 0L, 0L, 0L, 0L, emptyMap(), emptyMap(), emptyMap()))
                        // Stops at the entry whose key equals today's; when the calendar and
                        // today() agree this is the 90th pass, so at most 90 days are shown.
                        if (date == today) break
                        cal.add(java.util.Calendar.DAY_OF_YEAR, 1)
                    }
                    result
                }
                // substring(5) drops the first five characters, the year and its dash for a
                // year-month-day key, so the labels read as month-day.
                Pair(days.map { it.date.substring(5) to it.modelTokens },
                     days.map { it.date.substring(5) to it.cacheHitTokens })
            }
            // Weekly data is taken as weeklyHistory returns it and only reshaped into label pairs.
            1 -> TokenStatsStore.weeklyHistory().let { wh ->
                Pair(wh.map { it.weekLabel to it.modelTokens },
                     wh.map { it.weekLabel to it.cacheHitTokens })
            }
            2 -> {
                synchronized(TokenStatsStore) {
                    // Returning null here makes the let below produce two empty lists, so the
                    // no-data text is shown.
                    if (TokenStatsStore.records.isEmpty()) return@synchronized null
                    // Setting the day to 1 before going back 23 months keeps each later add(MONTH,
                    // 1) from clamping a 29th to 31st day, so every pass lands on the first of the
                    // next month.
                    val cal = java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.DATE, 1)
                        add(java.util.Calendar.MONTH, -23)
                    }
                    val today = TokenStatsStore.today()
                    val currentMonth = today.substring(0, 7)
                    val result = mutableListOf<WeeklySummary>()
                    for (mi in 0 until 24) {
                        val year = cal.get(java.util.Calendar.YEAR)
                        // Calendar months are 0-based, so 1 is added before the month is
                        // zero-padded into the key.
                        val month = cal.get(java.util.Calendar.MONTH) + 1
                        val prefix = "$year-${month.toString().padStart(2, '0')}"
                        // Records are matched to the month by key prefix, so the record dates must
                        // begin with the same year-month form.
                        val recordsInMonth = TokenStatsStore.records.filter { it.date.startsWith(prefix) }
                        val mergedModels = LinkedHashMap<String, Long>()
                        var totalTok = 0L; var cacheTok = 0L
                        for (r in recordsInMonth) {
                            for ((model, tokens) in r.modelTokens) {
                                // Sums each model's tokens across the month, e.g. days holding
                                // {A:5} and {A:3, B:2} give {A:8, B:2}.
                                mergedModels[model] = (mergedModels[model] ?: 0L) + tokens
                            }
                            totalTok += r.totalTokens; cacheTok += r.cacheHitTokens
                        }
                        // Label is the month number followed by the month suffix
                        result.add(WeeklySummary("${prefix.substring(5)}\u6708", totalTok, cacheTok, mergedModels))
                        // Both keys have a fixed width, so string comparison orders them like
                        // months; the loop ends on the current month, which yields up to 24
                        // entries.
                        if (prefix >= currentMonth) break
                        cal.add(java.util.Calendar.MONTH, 1)
                    }
                    result
                }.let { ms ->
                    if (ms == null) Pair(emptyList<Pair<String, Map<String, Long>>>(), emptyList<Pair<String, Long>>())
                    else Pair(ms.map { it.weekLabel to it.modelTokens },
                              ms.map { it.weekLabel to it.cacheHitTokens })
                }
            }
            else -> Pair(emptyList<Pair<String, Map<String, Long>>>(), emptyList<Pair<String, Long>>())
        }
    }

    val (chartData, chartCacheData) = stats

    if (chartData.isNotEmpty()) {
        // Turns the label-to-map rows into one series per model, filling gaps with 0: with models
        // [A, B] and a row {A:10}, A gets 10 and B gets 0 for that label.
        val perModelChart = allModels.map { model ->
            model to chartData.map { (label, morph) -> label to (morph[model] ?: 0L) }
        }
        // The cache-hit series is passed alongside the per-model series, with the no-data string
        // as a fallback label.
        TokenBarRows.Bars(perModelChart, chartCacheData, strings.noTokenUsageData)
    } else {
        Text(
            strings.noTokenUsageData,
            modifier = Modifier.padding(vertical = AppTheme.Spacing.medium),
            color = ThemeColorsHelper.secondaryText(),
            style = MaterialTheme.typography.bodySmall,
        )
    }

    val isDark = ThemeColorsHelper.isDark()
    // Totals span every stored record, not only the range of the selected tab.
    val totalTokens = synchronized(TokenStatsStore) {
        TokenStatsStore.records.sumOf { it.totalTokens }
    }
    val callCount = synchronized(TokenStatsStore) {
        TokenStatsStore.records.sumOf { it.calls }
    }
    // Input and output totals come from store methods rather than from summing the records here.
    val totalInput = TokenStatsStore.instance.totalInputTokens()
    val totalOutput = TokenStatsStore.instance.totalOutputTokens()
    // The cards stay hidden until at least one token or one call has been recorded.
    if (totalTokens > 0 || callCount > 0) {
        Spacer(Modifier.height(AppTheme.Spacing.section))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.Spacing.gap),
            verticalAlignment = Alignment.Top,
        ) {
            // In the dark theme each card gets the full colour and White as its fourth and fifth
            // arguments; in the light theme it gets the muted colour and the full colour.
            StatCard(strings.totalCalls, TokenBarRows.format(callCount.toLong()), Icons.Outlined.Call, if (isDark) AppTheme.Colors.callColor else AppTheme.Colors.callMuted, if (isDark) Color.White else AppTheme.Colors.callColor, Modifier.weight(1f))
            StatCard(strings.inputTokens, TokenBarRows.format(totalInput), Icons.Outlined.ArrowForward, if (isDark) AppTheme.Colors.forwardColor else AppTheme.Colors.forwardMuted, if (isDark) Color.White else AppTheme.Colors.forwardColor, Modifier.weight(1f))
            StatCard(strings.outputTokens, TokenBarRows.format(totalOutput), Icons.Outlined.ArrowBack, if (isDark) AppTheme.Colors.backColor else AppTheme.Colors.backMuted, if (isDark) Color.White else AppTheme.Colors.backColor, Modifier.weight(1f))
            StatCard(strings.totalTokens, TokenBarRows.format(totalTokens), Icons.Outlined.BarChart, if (isDark) AppTheme.Colors.barColor else AppTheme.Colors.barMuted, if (isDark) Color.White else AppTheme.Colors.barColor, Modifier.weight(1f))
        }
    }

    // Table rows come straight from modelTotals, in the order it returns them.
    val modelStats = TokenStatsStore.instance.modelTotals()
    if (modelStats.isNotEmpty()) {
        Spacer(Modifier.height(AppTheme.Spacing.medium))
        HorizontalDivider(color = ThemeColorsHelper.dividerColor())
        Spacer(Modifier.height(AppTheme.Spacing.medium))
        SectionHeader(strings.byModel)
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.Spacing.verticalPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Header weights 1.2, 0.8, 1, 1 and 1 match the weights of the data rows below, so
                // that the columns line up.
                Text(strings.model, modifier = Modifier.weight(1.2f), color = ThemeColorsHelper.primaryText(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(strings.totalCalls, modifier = Modifier.weight(0.8f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(strings.inputTokens, modifier = Modifier.weight(1.0f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(strings.outputTokens, modifier = Modifier.weight(1.0f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(strings.totalUsage, modifier = Modifier.weight(1.0f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
            HorizontalDivider(color = ThemeColorsHelper.dividerColor())
            for (ms in modelStats) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.Spacing.verticalPadding()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Model name and total use the primary text colour, which sets them apart from
                    // the secondary-coloured counts between them.
                    Text(ms.model, modifier = Modifier.weight(1.2f), color = ThemeColorsHelper.primaryText(), fontSize = 12.sp)
                    Text(TokenBarRows.format(ms.calls.toLong()), modifier = Modifier.weight(0.8f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp)
                    Text(TokenBarRows.format(ms.promptTokens), modifier = Modifier.weight(1.0f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp)
                    Text(TokenBarRows.format(ms.completionTokens), modifier = Modifier.weight(1.0f), color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp)
                    Text(TokenBarRows.format(ms.totalTokens), modifier = Modifier.weight(1.0f), color = ThemeColorsHelper.primaryText(), fontSize = 12.sp)
                }
            }
        }
    }
}
