/*
 * Renders a centered vertical column that holds a hint line, the pairing code in large bold
 * monospace type, a line built from the elapsedState text, and a highlighted mismatch warning,
 * with i_2.u calls placed between them. The class is invoked as a Function2 that takes the
 * Composer first and an Int change mask second. Each time the column's contents are emitted, both
 * state holders are read and their values are cast to String, so each must hold a String or the
 * cast throws. The column node is started, then its measure policy, locals, key hash and modifier
 * are applied through an Updater. The four Text calls then become its children, and endNode closes
 * it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.i_2
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.layout.StringsKmp
import app.theme.ThemeColors2 as Palette
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors

/**
 * Holds the strings object used for the three fixed texts and the two state holders whose values
 * are read while the column's contents are emitted.
 */
class PairingDialogContent2(
    private val info: StringResources,
    private val codeState: MutableState<*>,
    private val elapsedState: MutableState<*>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any {
        val composer = p1 as Composer
        // The body runs unless the low two bits of p2 equal 2 while the composer is skipping; in
        // that case the else branch skips the whole group. Example: p2 = 2 on a skipping composer
        // skips, while p2 = 0 always composes, because (0 and 3) == 2 is false and xor true turns
        // that into true.
        if ((((((p2 as Number).toInt() and 3) == 2) xor true) as Boolean) || !composer.skipping) {
            // The start and end trace events are each guarded by the same check, so they stay
            // paired whenever tracing is on.
            if (isTraceInProgress()) {
                traceEventStart(
                    1375502730, (p2 as Number).toInt(), -1,
                    "com.soltevel.shell.ui.screens.TwinPairingDialogs.<anonymous> (TwinPairingDialogs.kt:167)",
                )
            }
            val modifier = Modifier
            val centeredColumnMeasurePolicy = columnMeasurePolicy(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                composer = composer,
                changed = 48,
            )
            // The key hash, local map and materialized modifier are captured before
            // startReusableNode and applied to the node afterwards through the Updater.
            val compositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val composed = composer.materializeModifier(modifier)
            val companionObject = ComposeUiNode
            val nodeFactory = companionObject.Constructor
            // With no applier there is nowhere to put the node, so invalidApplier is called before
            // any node is created.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // While inserting, a new node is built from the ComposeUiNode constructor; otherwise
            // the node already at this position is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val lUpdater = Updater<ComposeUiNode>(composer)
            // Sets the measure policy and composition locals, returning the key-hash setter
            val setCompositeKeyHash = StringsKmp.setMeasurePolicyAndLocals(
                companionObject,
                lUpdater,
                centeredColumnMeasurePolicy,
                lUpdater,
                currentCompositionLocalMap,
            )
            // The key hash is written only on insertion or when the remembered value differs, so
            // an unchanged node is not rewritten on every recomposition.
            if (lUpdater.composer.inserting ||
                lUpdater.composer.rememberedValue() != compositeKeyHash
            ) {
                StringsKmp.applyCompositeKeyHash(compositeKeyHash, lUpdater, compositeKeyHash, setCompositeKeyHash)
            }
            lUpdater.set(composed, companionObject.SetModifier)
            Text(
                text = this.info.verifyPairingCodeHint,
                modifier = null,
                color = ThemeColors.secondaryTextColor(composer, 0),
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodySmall,
                composer = composer,
                changed = 0,
                changed1 = 0,
                mask0 = 65530,
            )
            i_2.u(16, modifier, composer, 6)
            // The value of codeState is cast to String here, so a non-String value throws
            // ClassCastException; this text alone sets an explicit 36.sp size, bold monospace type
            // and 8.sp letter spacing.
            Text(
                codeState.value as String, null, ThemeColors.primaryTextColor(composer, 0),
                36.sp, null, FontWeight.Bold, FontFamily.Monospace, 8.sp,
                null, null, 0L, 0, false, 0, 0, null, null,
                composer, 12782592, 0, 130834,
            )
            i_2.u(12, modifier, composer, 6)
            // Only the first 16 characters are kept: a 20-character value is cut to 16, and a
            // shorter one is unchanged.
            val formattedElapsed = (elapsedState.value as String).take(16)
            // pairingDevice is used as a format pattern and needs one placeholder that accepts a
            // string. Example: the pattern "Device %s" with a 20-character value gives "Device "
            // followed by the first 16 characters of that value.
            Text(
                text = String.format(this.info.pairingDevice, formattedElapsed),
                modifier = null,
                color = ThemeColors.secondaryTextColor(composer, 0),
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodySmall,
                composer = composer,
                changed = 0,
                changed1 = 0,
                mask0 = 65530,
            )
            i_2.u(8, modifier, composer, 6)
            // The warning takes its color from the fixed Palette.highlight value rather than a
            // theme function, and it uses Medium weight.
            Text(
                text = this.info.pairingMismatchWarning,
                modifier = null,
                color = Palette.highlight,
                fontSize = 0L,
                fontStyle = null,
                fontWeight = FontWeight.Medium,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodySmall,
                composer = composer,
                changed = 196608,
                changed1 = 0,
                mask0 = 65498,
            )
            // endNode closes the node opened by startReusableNode, so every child Text must be
            // emitted between the two calls.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the group is skipped, the output already in place from the last run is kept as
            // it is.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
