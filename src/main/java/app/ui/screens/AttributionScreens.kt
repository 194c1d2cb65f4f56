/*
 * Shows a raw text resource under a top bar with a back button. AttributionScreen and
 * LicenseScreen each pass a title, a raw resource id and a content composable to the private
 * RawTextScreen. RawTextScreen loads the text once on the IO dispatcher into a state, then hands
 * that state and the scaffold padding to the content.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.strings.AppStrings
import app.strings.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The attribution page: top bar with back, and the attribution markdown read from the app's raw resource. */
@Composable
fun AttributionScreen(strings: StringResources = AppStrings.strings, onClose: () -> Unit) =
    RawTextScreen(strings.openSourceAttribution, R.raw.attribution, strings, onClose) { padding, text -> AttributionScreen(padding, text) }

/** The licence page (the settings' licence row): top bar with back, and the app's licence read from its raw resource. */
@Composable
fun LicenseScreen(strings: StringResources = AppStrings.strings, onClose: () -> Unit) {
    // Only the licence page registers a system back handler, and it calls the same onClose as the
    // top bar's back button.
    androidx.activity.compose.BackHandler(onBack = onClose)
    RawTextScreen("${strings.license} \u00b7 AGPL-3.0", R.raw.license, strings, onClose) { padding, text -> LicenseScreenContent(padding, text) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RawTextScreen(
    title: String,
    raw: Int,
    strings: StringResources,
    onClose: () -> Unit,
    content: @Composable (PaddingValues, MutableState<String?>) -> Unit,
) {
    val context = LocalContext.current
    // Stays null until the read finishes, so the content can tell loading from loaded.
    val text = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the resource is read once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        text.value = withContext(Dispatchers.IO) {
            // On failure the exception's message becomes the text, or an empty string if it has
            // none, so the text never stays null after loading.
            runCatching { context.resources.openRawResource(raw).bufferedReader().use { it.readText() } }
                .getOrElse { it.message ?: "" }
        }
    }
    // The scaffold padding is passed on so the content can keep clear of the top bar.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(title, fontWeight = FontWeight.SemiBold) },
            navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.back) } }
        )
    }) { padding -> content(padding, text) }
}
