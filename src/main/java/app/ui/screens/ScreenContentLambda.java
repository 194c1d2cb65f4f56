/*
 * Holds five composable content slots in one class, chosen by the mode given at construction. Mode
 * 0 draws a delete-agent confirmation and mode 1 a delete-command-set confirmation. Mode 2 draws
 * an input hint picked from the last mode marker in a list, mode 3 a filled button whose click
 * runs a SettingsLauncher on the captured Context, and any other mode a text button whose click
 * runs a FileDeleteAction on the captured File. The two constructors store their object arguments
 * in opposite order, so a caller must use the one that matches the mode's casts.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.TextUnitKt;

import app.agent.chat.AgentMode;
import app.agent.chat.ModeRef;
import app.strings.StringResources;

import apptheme.AppShapes;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import text.StringTemplates;
import app.ui.screens.ThemeColors;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScreenContentLambda implements Function2 {
    /**
     * Selects the branch in invoke. Every value other than 0 to 3 falls to the default branch.
     */
    public final int mode;
    /**
     * Per-mode payload: a String in mode 0, a SkillItem in mode 1, a List in mode 2, a Context in
     * mode 3 and a File otherwise. invoke casts it without checking.
     */
    public final Object value;
    /**
     * A StringResources in modes 0, 2, 3 and the default branch, but a SettingsState in mode 1. A
     * wrong type fails at the cast in invoke.
     */
    public final Object host;

    /**
     * Stores its first argument as value and the string table as host.
     */
    public ScreenContentLambda(Object value, StringResources strings, int mode) {
        this.mode = mode;
        this.value = value;
        this.host = strings;
    }

    /**
     * Stores its first argument as host and its second as value, the reverse of the other
     * constructor. A call whose second argument is statically a StringResources resolves to the
     * other, more specific constructor, so the roles flip.
     */
    public ScreenContentLambda(Object obj, Object obj2, int i) {
        this.mode = i;
        this.host = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                StringResources strings = (StringResources) this.host;
                String str = (String) this.value;
                Composer p0 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !p0.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1292782994, intValue, -1, "com.soltevel.shell.ui.screens.AgentCardDialog.<anonymous>.<anonymous> (AgentCardDialog.kt:143)");
                    }
                    // The agent name fills the template's single argument slot. For example, a
                    // template with one %s and the name X yields the template with X in that
                    // place.
                    String format = String.format(strings.deleteAgentConfirm, Arrays.copyOf(new Object[]{str}, 1));
                    TextKt.Text__4IGK_g(format, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    p0.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                SettingsState settingsState = (SettingsState) this.host;
                SkillItem skillItem = (SkillItem) this.value;
                Composer p02 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !p02.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-196030761, intValue2, -1, "com.soltevel.shell.ui.screens.AgentToolsPanel.<anonymous>.<anonymous> (AgentToolsPanel.kt:142)");
                    }
                    String toolLine = settingsState.getStrings().deleteCommandSetConfirm;
                    String toolLine2 = skillItem.name;
                    // Unlike mode 0, this branch goes through StringTemplates.format and passes
                    // the %s token and the skill name explicitly.
                    String format2 = StringTemplates.format(toolLine, "%s", toolLine2);
                    long sp = TextUnitKt.getSp(13);
                    long mutedColor = ThemeColors.getMutedColor(p02, 0);
                    // Renders 13 sp text with a 20 sp line height in the theme's muted color.
                    TextKt.Text__4IGK_g(format2, null, mutedColor, sp, null, null, null, 0L, null, null, TextUnitKt.getSp(20), 0, false, 0, 0, null, null, p02, 3072, 6, 130034);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    p02.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                StringResources stringResources = (StringResources) this.host;
                List messages = (List) this.value;
                Composer p03 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !p03.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1896055423, intValue3, -1, "com.soltevel.shell.ui.screens.MainScreenInputBar.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreenInputBar.kt:237)");
                    }
                    List $this$filterIsInstance$iv = messages;
                    // Keeps only the ModeRef entries, in list order, so lastOrNull picks the last
                    // marker in the list.
                    ArrayList destination$iv$iv$iv$iv = new ArrayList();
                    for (Object element$iv$iv$iv$iv : $this$filterIsInstance$iv) {
                        if (element$iv$iv$iv$iv instanceof ModeRef) {
                            destination$iv$iv$iv$iv.add(element$iv$iv$iv$iv);
                        }
                    }
                    // A list with no ModeRef, including an empty list, gives null here and so
                    // leads to the default hint.
                    ModeRef modeRef = (ModeRef) CollectionsKt.lastOrNull(destination$iv$iv$iv$iv);
                    AgentMode agentMode = modeRef != null ? modeRef.mode : null;
                    // The mode's ordinal is mapped through WhenMappings to a case number, and a
                    // null mode becomes -1. Any result outside 1 to 6 ends in agentTaskHint.
                    int $i$f$getOrdinal = agentMode != null ? WhenMappings.$EnumSwitchMapping$0[agentMode.ordinal()] : -1;
                    String str5;
                    switch ($i$f$getOrdinal) {
                        case 1:
                            str5 = stringResources.swarmTaskHint;
                            break;
                        case 2:
                            str5 = stringResources.fleetTaskHint;
                            break;
                        // Cases 3 and 4 use fixed literal hints, not string table entries, so they
                        // do not follow the string table.
                        case 3:
                            str5 = "\u63cf\u8ff0\u76ee\u6807\uff0cAgent \u81ea\u52a8\u8bc4\u4f30\u5b8c\u6210\u5ea6...";
                            break;
                        case 4:
                            str5 = "\u63cf\u8ff0\u4efb\u52a1\uff0cAgent \u5148\u5206\u89e3\u8ba1\u5212\u518d\u9010\u6b65\u6267\u884c...";
                            break;
                        case 5:
                            str5 = stringResources.researchTopicHint;
                            break;
                        case 6:
                            str5 = stringResources.backgroundTaskHint;
                            break;
                        default:
                            str5 = stringResources.agentTaskHint;
                            break;
                    }
                    TextKt.Text__4IGK_g(str5, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p03, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    p03.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer p04 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) != 2 || !p04.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1263164990, intValue4, -1, "com.soltevel.shell.ui.screens.OutputPermissionPrompt.<anonymous> (OutputPermissionPrompt.kt:49)");
                    }
                    long accentColor = ThemeColors.getAccentColor(p04, 0);
                    // Only the container color is set, to the accent color. Mask 14 marks the next
                    // three color arguments as defaulted, so the zeros passed for them are not
                    // used.
                    ButtonColors buttonColors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(accentColor, 0L, 0L, 0L, p04, ButtonDefaults.$stable << 12, 14);
                    RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(AppShapes.inner);
                    // The replace group gives the remembered click action its own slot, so the
                    // cache lines up across recompositions.
                    p04.startReplaceGroup(1745305544);
                    Context context2 = (Context) this.value;
                    boolean changed = p04.changedInstance(context2);
                    Object value2 = p04.rememberedValue();
                    // The click action is rebuilt only when a different Context instance arrives
                    // or nothing is remembered yet. Otherwise the same Function0 is passed back,
                    // so Button does not see a new lambda on each pass.
                    if (changed || value2 == Composer.Companion.getEmpty()) {
                        value2 = new SettingsLauncher(context2, 0);
                        p04.updateRememberedValue(value2);
                    }
                    Function0 onClick = (Function0) value2;
                    p04.endReplaceGroup();
                    // The button label is its own remembered composable lambda, built from the
                    // captured string table.
                    ButtonKt.Button(onClick, null, false, shape, buttonColors, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1006352818, true, new ButtonLabelContent((StringResources) this.host), p04, 54), p04, 805306368, 486);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    p04.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer p05 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) != 2 || !p05.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1817011176, intValue5, -1, "com.soltevel.shell.ui.screens.TwinPairingDialogs.<anonymous>.<anonymous> (TwinPairingDialogs.kt:120)");
                    }
                    p05.startReplaceGroup(935091259);
                    File obj$iv = (File) this.value;
                    boolean changedInstance = p05.changedInstance(obj$iv);
                    Object value$iv = p05.rememberedValue();
                    // Same caching as mode 3: a new FileDeleteAction is made only when the File
                    // instance changes or the slot is still empty.
                    if (changedInstance || value$iv == Composer.Companion.getEmpty()) {
                        value$iv = new FileDeleteAction(obj$iv, 1);
                        p05.updateRememberedValue(value$iv);
                    }
                    Function0 onClick2 = (Function0) value$iv;
                    p05.endReplaceGroup();
                    // The label comes from an ActionLambda over the same string table with
                    // selector 25, wrapped as a remembered composable lambda.
                    ButtonKt.TextButton(onClick2, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-664502571, true, new ActionLambda((StringResources) this.host, 25), p05, 54), p05, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    p05.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
