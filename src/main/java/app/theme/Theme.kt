/*
 * Fixed dp constants for spacing, padding and corner radii, grouped in Dimens and Shapes and
 * reached again through the Theme object. Many names carry the same value, so changing one name
 * moves only the call sites that use that name, not others of equal size. Nothing is computed at
 * runtime except verticalPadding(), which returns vertical.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing and padding steps. */
object Dimens {
    /**
     * The steps used are 2, 4, 8, 12, 16 and 24 dp, plus 40 dp for iconLarge; most names are
     * aliases of 8, 12 or 16.
     */
    val tiny = 2.dp
    val extraSmall = 4.dp
    val spacingXs = 4.dp
    val small = 8.dp
    val spacingSm = 8.dp
    val spacingSmall = 8.dp
    val smallPadding = 8.dp
    val medium = 12.dp
    val MD = 12.dp
    val spacingMd = 12.dp
    val spacingMedium = 12.dp
    val large = 16.dp
    val spacingLg = 16.dp
    val spacingLarge = 16.dp
    val b = 8.dp
    val c = 12.dp
    val gap = 8.dp
    val spacing = 8.dp
    val spacer = 8.dp
    val spacerWidth = 8.dp
    val spacerHeight = 8.dp
    val spacingWidth = 8.dp
    val labelGap = 4.dp
    val titleGap = 4.dp
    val iconSpacing = 8.dp
    val itemGap = 8.dp
    val itemSpacing = 8.dp
    val rowSpacing = 8.dp
    val contentSpacing = 8.dp
    val cardGap = 12.dp
    val section = 16.dp
    val sectionGap = 16.dp
    val sectionSpacing = 16.dp
    val bottomSpacing = 24.dp
    val padding = 12.dp
    val itemPadding = 12.dp
    val buttonPadding = 8.dp
    val bubblePadding = 12.dp
    val cardPadding = 12.dp
    val cardVerticalPadding = 8.dp
    val panelPadding = 12.dp
    val contentPadding = 16.dp
    val screenPadding = 16.dp
    val sectionPadding = 16.dp
    val topPadding = 8.dp
    val horizontal = 16.dp
    val vertical = 8.dp
    val horizontalPadding = 16.dp
    val paddingHorizontal = 16.dp
    val paddingVertical = 8.dp
    val rowPaddingHorizontal = 12.dp
    val contentHorizontalPadding = 16.dp
    val contentVerticalPadding = 12.dp
    val iconLarge = 40.dp
    val cornerRadius = 12.dp
    val cardCornerRadius = 12.dp

    /**
     * Function form of vertical (8 dp) for callers that want a call; it reads the same value.
     */
    fun verticalPadding(): Dp = vertical
}

/** Corner radii. */
object Shapes {
    val extraSmall = 4.dp
    val small = 8.dp
    val b = 8.dp
    val cornerSmall = 8.dp
    val radiusSmall = 8.dp
    val badgeCorner = 6.dp
    val badgeCornerRadius = 6.dp
    val tab = 8.dp
    val item = 8.dp
    val itemRadius = 8.dp
    val itemCornerRadius = 8.dp
    val listItem = 8.dp
    val iconRadius = 8.dp
    val iconCornerRadius = 8.dp
    val fieldRadius = 8.dp
    val buttonCorner = 10.dp
    val medium = 12.dp
    val corner = 12.dp
    val cornerMedium = 12.dp
    val cornerRadius = 12.dp
    val radius = 12.dp
    val card = 12.dp
    val cardCorner = 12.dp
    val cardRadius = 12.dp
    val cardCornerRadius = 12.dp
    val dialogCorner = 16.dp
}

/**
 * Top-level copy of Shapes.itemCornerRadius (8 dp), taken when the file's properties are
 * initialised.
 */
val ItemCornerRadius = Shapes.itemCornerRadius

/**
 * 20 dp, a radius that no entry of Shapes carries.
 */
val BarCornerRadius = 20.dp

/** The design tokens in one place: colours, spacing and corner radii. */
object Theme {
    val Colors = ThemeColors2
    /**
     * Dimens and Spacing both point at the same Dimens object, so Theme.Spacing.screenPadding and
     * Theme.Dimens.screenPadding are one value.
     */
    val Dimens = app.theme.Dimens
    val Spacing = app.theme.Dimens
    val Shapes = app.theme.Shapes
    /**
     * Shortcuts to 16, 8 and 16 dp from Dimens.
     */
    val contentPadding = Dimens.contentPadding
    val smallGap = Dimens.small
    val sectionGap = Dimens.sectionGap
}
