/*
 * Delegates entirely to DownloadSettingsSource.refreshBalance, passing the settings and the five
 * DeepSeek popup state holders unchanged; this function itself reads or writes none of them.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private suspend fun RefreshFrameworkState(
    settings: SettingsState,
    showDeepSeekPop: MutableState<Boolean>,
    deepSeekApiKey: MutableState<String>,
    deepSeekBalance: MutableState<String?>,
    deepSeekBalanceLoading: MutableState<Boolean>,
    deepSeekBalanceError: MutableState<String?>
) {
    DownloadSettingsSource.refreshBalance(settings, showDeepSeekPop, deepSeekApiKey, deepSeekBalance, deepSeekBalanceLoading, deepSeekBalanceError)
}
