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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.R
import app.strings.AppStrings
import app.strings.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The attribution page: top bar with back, and the attribution markdown read from the app's raw resource. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttributionScreen(strings: StringResources = AppStrings.strings, onClose: () -> Unit) {
    val context = LocalContext.current
    val text = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        text.value = withContext(Dispatchers.IO) {
            runCatching { context.resources.openRawResource(R.raw.attribution).bufferedReader().readText() }
                .getOrElse { it.message ?: "" }
        }
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(strings.openSourceAttribution) },
            navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.back) } }
        )
    }) { padding -> AttributionScreen(padding, text) }
}
