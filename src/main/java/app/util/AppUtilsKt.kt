/*
 * Collects standalone helpers that share no state: window inset setup, a tagged binary encoding
 * for WorkData, XOR masking over okio buffer segments, ViewModel lookup from Compose, a coroutine
 * channel factory, kotlinx.serialization JSON and descriptor builders, time-unit conversion and
 * formatting, stream copying, emoji font provider discovery, media type parsing, and two
 * composables for the main screen. toByteArray, writeTaggedValue and readTaggedValue form one pair
 * of formats that must stay in step: the writer emits a type byte, then the payload, then the key,
 * and the reader consumes the type and payload in that same order. The file-level suppression lets
 * the code call library members that are normally internal, such as BufferedChannel,
 * SerialDescriptorImpl and DefaultViewModelProviderFactory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Window
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory
import app.chat.AgentLanguage
import app.framework.PeerStore
import app.strings.StringResources
import app.text.MatchHolder
import app.ui.components.ArcoDivider
import app.ui.components.CollapsibleSectionHeader
import app.ui.screens.ACPJson
import app.ui.screens.AgentToolDialogText
import app.ui.screens.AgentToolDialogTitle
import app.ui.screens.AgentToolDismissButton
import app.ui.screens.AgentToolItem
import app.ui.screens.AgentToolsPanelContent
import app.ui.screens.FrameworkContactFile
import app.ui.screens.MainScreenHeaderContent
import app.ui.screens.PeerInfo
import app.ui.screens.PluginViewModel
import app.ui.screens.ScreenContentLambda
import app.ui.screens.SettingsState
import app.theme.panelBackgroundColor
import app.work.WorkData
import app.work.WorkLogger
import app.work.WorkTags
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okio.Buffer
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit


/**
 * On API 30 and later the window handles insets itself; older versions fall back to toggling the
 * decor view's system UI flags.
 */
fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
    if (Build.VERSION.SDK_INT >= 30) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
        return
    }
    val decorView = window.decorView
    val systemUiVisibility = decorView.systemUiVisibility
    // 1792 = LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
    decorView.systemUiVisibility =
        if (decorFitsSystemWindows) systemUiVisibility and 1792.inv() else systemUiVisibility or 1792
}

/**
 * Lets `key to value` build a Pair whose first type is Serializable rather than the key's own
 * type.
 */
infix fun Serializable.to(value: Any?): Pair<Serializable, Any?> {
    return Pair(this, value)
}


/**
 * Converts the Data object to a byte array.
 *
 * @return byte array, or an empty array on I/O failure.
 */
fun toByteArray(data: WorkData): ByteArray {
    // Layout is a header of two shorts, the entry count as an int, then each entry as written by
    // writeTaggedValue (type byte, payload, key).
    return try {
        val result = ByteArrayOutputStream()
        DataOutputStream(result).use { outputStream ->
            outputStream.writeShort(-21521)
            outputStream.writeShort(1)
            val entrySet = data.values.entries
            outputStream.writeInt(entrySet.size)
            for ((key, value) in entrySet) {
                outputStream.writeTaggedValue(key, value)
            }
            outputStream.flush()
            // The check runs after flush so size() counts every byte written; the
            // IllegalStateException is not an IOException, so it reaches the caller instead of
            // becoming an empty array.
            if (outputStream.size() > 10240) {
                throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
            }
            result.toByteArray()
        }
    } catch (exception: IOException) {
        val tag = WorkTags.TAG
        val message = "Error in Data#toByteArray: "
        WorkLogger.get().error(exception, tag, message)
        // Only I/O failures, including a string longer than writeUTF's 65535 encoded bytes, end
        // here and yield an empty array.
        ByteArray(0)
    }
}

/**
 * Writes a ``value`` to the [DataOutputStream] preceded by its type tag,
 * followed by the ``key``.
 *
 * The ``value`` can be null, a primitive type ([Boolean], [Byte],
 * [Int], [Long], [Float], [Double] or [String]) or an [Array] of one of them.
 */
@Throws(IOException::class)
fun DataOutputStream.writeTaggedValue(key: String, value: Any?) {
    when (value) {
        null -> {
            writeByte(/* TYPE_NULL */ 0)
        }
        is Boolean -> {
            writeByte(/* TYPE_BOOLEAN */ 1)
            writeBoolean(value)
        }
        is Byte -> {
            writeByte(/* TYPE_BYTE */ 2)
            writeByte(value.toInt())
        }
        is Int -> {
            writeByte(/* TYPE_INT */ 3)
            writeInt(value)
        }
        is Long -> {
            writeByte(/* TYPE_LONG */ 4)
            writeLong(value)
        }
        is Float -> {
            writeByte(/* TYPE_FLOAT */ 5)
            writeFloat(value)
        }
        is Double -> {
            writeByte(/* TYPE_DOUBLE */ 6)
            writeDouble(value)
        }
        is String -> {
            writeByte(/* TYPE_STRING */ 7)
            writeUTF(value)
        }
        is Array<*> -> {
            val tag: Int = when (value::class) {
                Array<Boolean>::class -> /* TYPE_BOOLEAN_ARRAY */ 8
                Array<Byte>::class -> /* TYPE_BYTE_ARRAY */ 9
                Array<Int>::class -> /* TYPE_INT_ARRAY */ 10
                Array<Long>::class -> /* TYPE_LONG_ARRAY */ 11
                Array<Float>::class -> /* TYPE_FLOAT_ARRAY */ 12
                Array<Double>::class -> /* TYPE_DOUBLE_ARRAY */ 13
                Array<String>::class -> /* TYPE_STRING_ARRAY */ 14
                else -> throw IllegalArgumentException(
                    "Unsupported value type ${value::class.qualifiedName}")
            }
            writeByte(tag)
            writeInt(value.size)
            for (element in value) {
                // Null or mismatched elements are written as the type's zero value, so a Byte
                // array of [1, null] reads back as [1, 0]; for string arrays a fixed marker string
                // stands in for null, and readTaggedValue turns that marker back into null.
                when (tag) {
                    /* TYPE_BOOLEAN_ARRAY */ 8 -> writeBoolean(element as? Boolean ?: false)
                    /* TYPE_BYTE_ARRAY */ 9 -> writeByte((element as? Byte)?.toInt() ?: 0)
                    /* TYPE_INT_ARRAY */ 10 -> writeInt(element as? Int ?: 0)
                    /* TYPE_LONG_ARRAY */ 11 -> writeLong(element as? Long ?: 0L)
                    /* TYPE_FLOAT_ARRAY */ 12 -> writeFloat(element as? Float ?: 0f)
                    /* TYPE_DOUBLE_ARRAY */ 13 -> writeDouble(element as? Double ?: 0.0)
                    /* TYPE_STRING_ARRAY */ 14 -> writeUTF(
                        element as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                }
            }
        }
        else -> throw IllegalArgumentException(
            "Unsupported value type ${value::class.simpleName}")
    }
    // The key follows the value, so a reader must decode the value first and then call readUTF for
    // the key.
    writeUTF(key)
}

/**
 * XORs every readable byte of the buffer with a repeating key, segment by segment; i carries the
 * key position across segments, so with a 3-byte key and a 4-byte first segment the indices run
 * 0,1,2,0 and the next segment starts at index 1.
 */
fun xorCursor(cursor: Buffer.UnsafeCursor, key: ByteArray) {
    val keyLength = key.size
    var i = 0
    do {
        val y = cursor.data
        var j = cursor.start
        val z = cursor.end
        // A cursor that has not been positioned yet has null data and offset -1, so the first pass
        // does no XOR and the seek below moves it to 0.
        if (y != null) {
            while (j < z) {
                // An empty key makes this modulo throw ArithmeticException as soon as any byte is
                // processed.
                val i2 = i % keyLength
                y[j] = (y[j].toInt() xor key[i2].toInt()).toByte()
                j++
                i = i2 + 1
            }
        }
        val j2 = cursor.offset
        val c2 = cursor.buffer!!
        // Entering with the cursor already at the buffer's end throws here rather than seeking.
        if (j2 == c2.size) {
            throw IllegalStateException("no more bytes")
        }
        val j3 = cursor.offset
    } while (cursor.seek(if (j3 == -1L) 0L else j3 + (cursor.end - cursor.start)) != -1)
}

@Composable
fun <VM : ViewModel> composeViewModel(
    kClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    extras: CreationExtras,
): VM {
    // An owner with its own default factory is queried with the caller's extras; otherwise the
    // extras are dropped in favour of the library default factory and empty extras.
    val provider = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            viewModelStoreOwner.defaultViewModelProviderFactory,
            extras,
        )
    } else {
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            DefaultViewModelProviderFactory,
            CreationExtras.Empty,
        )
    }
    val kClassCanonicalName = kClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // The key depends only on the class name, so every call with the same class and store returns
    // the same stored instance.
    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$kClassCanonicalName"
    return provider[key, kClass]
}




@Composable
fun AgentToolsPanel(state: SettingsState, agentToolItems: List<AgentToolItem>, sessionId: String?) {
    val showDialog = remember { mutableStateOf(false) }
    val selectedItem = remember { mutableStateOf<AgentToolItem?>(null) }
    // Keyed on the incoming list, so a new list from the caller replaces the editable copy and
    // discards edits made to the old one.
    val list1 = remember(agentToolItems) { agentToolItems.toMutableStateList() }

    // Tools header button in sidebar
    CollapsibleSectionHeader(
        title = state.strings.agentTools,
        badge = "(${agentToolItems.size})",
        expanded = showDialog.value,
        onToggle = { showDialog.value = !showDialog.value },
    )

    // Dropdown panel
    AnimatedVisibility(
        visible = showDialog.value
    ) {
        AgentToolsPanelContent(state, list1, selectedItem)
    }

    // Detail dialog
    selectedItem.value?.let { selected ->
        AlertDialog(
            onDismissRequest = { selectedItem.value = null },
            confirmButton = {
                ScreenContentLambda(selected, sessionId, list1, selectedItem, state)
            },
            dismissButton = {
                AgentToolDismissButton(selectedItem, state)
            },
            title = {
                AgentToolDialogTitle(state)
            },
            text = {
                AgentToolDialogText(state, selected)
            },
        )
    }
}


/**
 * Maps the capacity constant and overflow policy to a concrete channel; any policy other than
 * SUSPEND yields a conflated buffered channel that drops instead of suspending.
 */
fun <E> createChannel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
): Channel<E> = when (capacity) {
    Channel.RENDEZVOUS -> {
        // A rendezvous channel has no buffer to overflow into, so a dropping policy is given a
        // one-slot buffer to apply to.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            BufferedChannel(Channel.RENDEZVOUS, null)
        } else {
            ConflatedBufferedChannel(1, onBufferOverflow, null)
        }
    }
    Channel.CONFLATED -> {
        // CONFLATED already implies DROP_OLDEST, so any other explicit policy is rejected with
        // IllegalArgumentException.
        require(onBufferOverflow == BufferOverflow.SUSPEND) {
            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
        }
        ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
    }
    // An unlimited buffer never overflows, so onBufferOverflow is ignored here.
    Channel.UNLIMITED -> BufferedChannel(Channel.UNLIMITED, null)
    Channel.BUFFERED -> {
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, null)
        } else {
            ConflatedBufferedChannel(1, onBufferOverflow, null)
        }
    }
    else -> {
        // Any other value is taken as an explicit buffer size, for example 8 with SUSPEND gives an
        // 8-slot suspending channel and 8 with DROP_LATEST an 8-slot dropping one.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            BufferedChannel(capacity, null)
        } else {
            ConflatedBufferedChannel(capacity, onBufferOverflow, null)
        }
    }
}


@Composable
fun MainScreenHeader(
    strings: StringResources,
    tab: String?,
    agent: String?,
    sessionLabel: String,
    pluginViewModel: PluginViewModel,
    onPluginCommand: (String) -> Unit,
    onToggleLeftSidebar: () -> Unit,
    onToggleRightSidebar: () -> Unit,
    onNewSession: () -> Unit,
) {
    // The header background is the panel color at 92% opacity with a 2 dp shadow, and a divider is
    // drawn below it.
    Surface(
        color = panelBackgroundColor().copy(alpha = 0.92f),
        shadowElevation = 2.dp
    ) {
        MainScreenHeaderContent(
            tab,
            onToggleLeftSidebar,
            onNewSession,
            pluginViewModel,
            onToggleRightSidebar,
            sessionLabel,
            agent,
            strings,
            onPluginCommand,
        )
    }
    ArcoDivider(null)
}



/**
 * find(i) resets the matcher and searches from index i, so each call restarts from the given
 * position; null means no further match.
 */
fun Matcher.nextMatch(i: Int, input: CharSequence): MatchHolder? =
    if (find(i)) MatchHolder(this, input) else null


fun log(task: Task, queue: TaskQueue, message: String) {
    // Pads the message to 22 characters, left aligned, so task names line up in the log.
    TaskRunner.logger.fine("${queue.name} ${"%-22s".format(message)}: ${task.name}")
}

/**
 * Runs the block on a fresh object builder and appends the finished object as one array element.
 */
fun JsonArrayBuilder.addJsonObject(builderAction: JsonObjectBuilder.() -> Unit) {
    val r = JsonObjectBuilder()
    r.builderAction()
    val element = r.build()
    add(element)
}

fun buildSerialDescriptor(
    serialName: String,
    kind: SerialKind,
    descriptors: Array<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder.() -> Unit,
): SerialDescriptorImpl {

    // Both checks throw IllegalArgumentException before the builder block runs.
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }

    val sdBuilder = ClassSerialDescriptorBuilder(serialName)
    sdBuilder.builder()
    val descriptor =
        SerialDescriptorImpl(serialName, kind, sdBuilder.elementNames.size, descriptors.toList(), sdBuilder)
    return descriptor
}


/**
 * c1.convert(1, c2) is the number of target units in one source unit; seconds to milliseconds
 * gives 1000, so 2.5 becomes 2500.0.
 */
fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val c1: TimeUnit = targetUnit.toTimeUnit()
    val c2: TimeUnit = sourceUnit.toTimeUnit()
    val convert = c1.convert(1L, c2)
    return if (convert > 0L)
        value * convert.toDouble()
    else
        value / c2.convert(1L, c1).toDouble()
}

fun convertTime(t: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    val c1: TimeUnit = targetUnit.toTimeUnit()
    val c2: TimeUnit = sourceUnit.toTimeUnit()
    // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE, so
    // 1500 ms gives 1 second.
    return c1.convert(t, c2)
}

@Throws(IOException::class)
fun InputStream.copyStream(out: OutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var bytesCopied = 0L
    var bytes = read(buffer)
    // read returns -1 only at end of stream; a zero-length read writes nothing and loops again,
    // and neither stream is closed here.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes.toLong()
        bytes = read(buffer)
    }
    return bytesCopied
}


/**
 * Looks for a font provider that answers the emoji font intent and belongs to a system app;
 * returns null when none is found or its package cannot be resolved.
 */
fun findEmojiFontProvider(context: Context): FontRequestEmojiCompatConfig? {
    val signatureHandler: DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper =
        if (Build.VERSION.SDK_INT >= 28) {
            DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28()
        } else {
            DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
        }
    val packageManager = context.packageManager
    Preconditions.checkNotNull<PackageManager>(packageManager, "Package manager required to locate emoji font provider")
    val queryIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo?
    val queryIntentContentProviders =
        packageManager.queryIntentContentProviders(queryIntent, 0)
    val iterator = queryIntentContentProviders.iterator()
    // The first provider that passes both checks wins; running out of candidates leaves
    // providerInfo null.
    while (true) {
        if (iterator.hasNext()) {
            val element = iterator.next()
            providerInfo = element?.providerInfo
            if (providerInfo == null) {
                continue
            }
            // Only accept providers from system apps
            val applicationInfo = providerInfo.applicationInfo
            if (applicationInfo == null || (applicationInfo.flags and 1) != 1) {
                continue
            }
            break
        } else {
            providerInfo = null
            break
        }
    }
    var fontRequest = null as FontRequest?
    if (providerInfo != null) {
        try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            val signingSignatures =
                signatureHandler.getSigningSignatures(packageManager, packageName)
            val signatureList = ArrayList<ByteArray>()
            for (signature in signingSignatures) {
                signatureList.add(signature.toByteArray())
            }
            // All of the package's signatures form one certificate set, wrapped as the single
            // entry the FontRequest expects.
            val signatures =
                java.util.Collections.singletonList<List<ByteArray>>(signatureList)
            fontRequest = FontRequest(authority, packageName, "emojicompat-emoji-font", signatures)
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that disappears between the query and the signature lookup is logged, and
            // the function returns null.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
        }
    }
    return if (fontRequest != null) FontRequestEmojiCompatConfig(context, fontRequest) else null
}




/** Short format: `%6s` style — 6 chars wide for aligned columns. */
fun formatDuration(nanos: Long): String {
    // Rounds half away from zero into s, ms or µs: 1_500_000 gives (1_500_000 + 500_000) /
    // 1_000_000 = "2 ms", and 999_500 already rounds to "1 ms"; negative values subtract the half
    // unit instead.
    val formatted = when {
        nanos <= -999_500_000L -> "${(nanos - 500_000_000) / 1_000_000_000} s "
        nanos <= -999_500L -> "${(nanos - 500_000) / 1_000_000} ms"
        nanos <= 0 -> "${(nanos - 500) / 1_000} \u00B5s"
        nanos < 999_500L -> "${(nanos + 500) / 1_000} \u00B5s"
        nanos < 999_500_000L -> "${(nanos + 500_000) / 1_000_000} ms"
        else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
    }
    // Left-pads to six characters, so "2 ms" becomes "  2 ms".
    return "%6s".format(formatted)
}

@Throws(IOException::class)
fun readTaggedValue(stream: DataInputStream, type: Byte): Any? {
    // Reads only the type's payload, matching writeTaggedValue's tags; the key that follows is
    // left in the stream for the caller.
    when (type.toInt()) {
        0 /* TYPE_NULL */ -> return null
        1 /* TYPE_BOOLEAN */ -> return stream.readBoolean()
        2 /* TYPE_BYTE */ -> return stream.readByte()
        3 /* TYPE_INT */ -> return stream.readInt()
        4 /* TYPE_LONG */ -> return stream.readLong()
        5 /* TYPE_FLOAT */ -> return stream.readFloat()
        6 /* TYPE_DOUBLE */ -> return stream.readDouble()
        7 /* TYPE_STRING */ -> return stream.readUTF()
        // Each array tag is followed by an int length, then that many elements, returned as boxed
        // Kotlin arrays like those the writer accepts.
        8 /* TYPE_BOOLEAN_ARRAY */ -> return Array(stream.readInt()) { stream.readBoolean() }
        9 /* TYPE_BYTE_ARRAY */ -> return Array(stream.readInt()) { stream.readByte() }
        10 /* TYPE_INT_ARRAY */ -> return Array(stream.readInt()) { stream.readInt() }
        11 /* TYPE_LONG_ARRAY */ -> return Array(stream.readInt()) { stream.readLong() }
        12 /* TYPE_FLOAT_ARRAY */ -> return Array(stream.readInt()) { stream.readFloat() }
        13 /* TYPE_DOUBLE_ARRAY */ -> return Array(stream.readInt()) { stream.readDouble() }
        14 /* TYPE_STRING_ARRAY */ -> return Array(stream.readInt()) {
            val key = stream.readUTF()
            // The marker written for null string elements is mapped back to null; every other
            // string is returned unchanged.
            if (key != "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                return@Array key
            null
        }
        else -> throw IllegalStateException("Unsupported type $type")
    }
}

fun parseMediaType(input: String): MediaType {
    val matcher0 = MediaType.TYPE_SUBTYPE.matcher(input)
    // lookingAt anchors the type/subtype pattern at the start of the input, but the rest of the
    // input is not required to match it.
    if (!matcher0.lookingAt()) {
        val sb = StringBuilder()
        sb.append("No subtype found for: \"")
        sb.append(input)
        sb.append('"')
        throw IllegalArgumentException(sb.toString())
    }
    // Lowercasing with a fixed locale keeps results independent of the device language.
    val locale = Locale.US
    val matcher = matcher0
    val group = matcher.group(1)
    val type = group.lowercase(locale)
    val group2 = matcher.group(2)
    val subtype = group2.lowercase(locale)

    val parameterNamesAndValues: MutableList<String> = ArrayList()
    val parameterMatcher = MediaType.PARAMETER.matcher(input)
    val s = input
    var endOfLastMatch = matcher0.end()
    // Each pass must match a parameter exactly where the previous match ended; any gap or stray
    // text throws IllegalArgumentException quoting the unparsed tail.
    while (endOfLastMatch < s.length) {
        parameterMatcher.region(endOfLastMatch, s.length)
        if (!parameterMatcher.lookingAt()) {
            val sb = StringBuilder()
            sb.append("Parameter is not formatted correctly: \"")
            val substring = s.substring(endOfLastMatch)
            sb.append(substring)
            sb.append("\" for: \"")
            sb.append(s)
            sb.append('"')
            throw IllegalArgumentException(sb.toString())
        }

        // A match with no name still advances the position, so it is consumed without adding a
        // pair.
        val name = parameterMatcher.group(1) ?: run {
            endOfLastMatch = parameterMatcher.end()
            continue
        }
        val token = parameterMatcher.group(2)
        // Unquoted token in group 2 may still be wrapped in single quotes; group 3 is used as is
        val value: String = when {
            token == null -> parameterMatcher.group(3)
            // For example `charset='utf-8'` gives utf-8; the length check leaves a bare `''` as it
            // is.
            token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                token.substring(1, token.length - 1)
            else -> token
        }
        // Names and values are stored alternately in one flat list, so a pair's value always sits
        // at the index after its name.
        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(value)

        endOfLastMatch = parameterMatcher.end()
    }

    return MediaType(input, type, subtype, parameterNamesAndValues.toTypedArray())
}











/**
 * Builds the array in its own builder and stores it under key; put replaces any earlier value with
 * the same key.
 */
fun JsonObjectBuilder.putJsonArray(key: String, builderAction: JsonArrayBuilder.() -> Unit) {
    val builder = JsonArrayBuilder()
    builder.builderAction()
    put(key, builder.build())
}

/**
 * Builds the nested object separately and stores it under key, replacing any earlier value for
 * that key.
 */
fun JsonObjectBuilder.putJsonObject(key: String, builderAction: JsonObjectBuilder.() -> Unit) {
    val builder = JsonObjectBuilder()
    builder.builderAction()
    put(key, builder.build())
}

/**
 * Reads the whole stream into a byte array.
 */
@Throws(IOException::class)
fun InputStream.readBytes(): ByteArray {
    // available() is only an estimate, so it merely sizes the initial buffer, with 8192 bytes as
    // the floor; the copy itself always reads until end of stream.
    val size = maxOf(8192, available())
    val outputStream = ByteArrayOutputStream(size)
    copyStream(outputStream, 8192)
    return outputStream.toByteArray()
}
