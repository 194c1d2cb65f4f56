/*
 * Top-level read-only composable accessors that forward each call to a ThemeColors2 getter, so
 * call sites can read theme colours without naming that object. Several names resolve to the same
 * getter, and none of them keeps state of its own.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

@Composable @ReadOnlyComposable fun accentColor(): Color = ThemeColors2.accentColor()

@Composable @ReadOnlyComposable fun iconTint(): Color = ThemeColors2.iconTint()

@Composable @ReadOnlyComposable fun textColor(): Color = ThemeColors2.textColor()

@Composable @ReadOnlyComposable fun primaryTextColor(): Color = ThemeColors2.primaryTextColor()

@Composable @ReadOnlyComposable fun secondaryTextColor(): Color = ThemeColors2.secondaryTextColor()

@Composable @ReadOnlyComposable fun labelColor(): Color = ThemeColors2.labelText()

@Composable @ReadOnlyComposable fun surfaceColor(): Color = ThemeColors2.surfaceColor()

/**
 * cardColor, panelBackgroundColor and cardContainerColor all return ThemeColors2.cardBackground(),
 * so changing that getter changes all three.
 */
@Composable @ReadOnlyComposable fun cardColor(): Color = ThemeColors2.cardBackground()

@Composable @ReadOnlyComposable fun panelBackgroundColor(): Color = ThemeColors2.cardBackground()

@Composable @ReadOnlyComposable fun barBackgroundColor(): Color = ThemeColors2.bottomBarContainer()

/**
 * itemColor and itemBackgroundColor both read chipColor(), so an item and its background get the
 * same colour.
 */
@Composable @ReadOnlyComposable fun itemColor(): Color = ThemeColors2.chipColor()

@Composable @ReadOnlyComposable fun itemBackgroundColor(): Color = ThemeColors2.chipColor()

@Composable @ReadOnlyComposable fun dividerColor(): Color = ThemeColors2.dividerColor()

/**
 * Property form of labelColor(); both read labelText(), and as a composable getter it can only be
 * read during composition.
 */
val labelColor: Color @Composable @ReadOnlyComposable get() = ThemeColors2.labelText()

val iconBackgroundColor: Color @Composable @ReadOnlyComposable get() = ThemeColors2.avatarBackground()

@Composable @ReadOnlyComposable fun cardContainerColor(): Color = ThemeColors2.cardBackground()
