/*
 * A restart lambda that calls one of two composables again with the arguments it captured. Variant
 * 0 calls EmptySetHolder.FrameworkItemRow for a framework item, and variant 1 calls
 * SettingsFormComponentsKt.settingsTextField. Each constructor sets the variant and stores its
 * arguments in the shared Object fields, so what those fields hold depends on which constructor
 * ran. invoke casts the fields back to the types its branch expects.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.input.VisualTransformation;
import app.strings.StringResources;

public final class ParamsWrapperContent implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int variant;
    /**
     * Holds a FrameworkItem in variant 0 and an ImageVector in variant 1.
     */
    public final Object icons;
    public final String $label;
    /**
     * In variant 0 this is the second callback; in variant 1 it is the text field's current
     * string.
     */
    public final Object $registryValue;
    /**
     * In variant 0 this is the first callback; in variant 1 it is the text field's value callback.
     */
    public final kotlin.jvm.functions.Function1 $status;
    /**
     * In variant 0 this is the third callback; in variant 1 it is the VisualTransformation.
     */
    public final Object $type;
    public final int $$default;
    /**
     * In variant 0 this is the StringResources; in variant 1 it is a composable lambda.
     */
    public final Object $variable;


    public ParamsWrapperContent(FrameworkItem frameworkItem, kotlin.jvm.functions.Function1 valueCallback, kotlin.jvm.functions.Function1 valueCallback2, kotlin.jvm.functions.Function1 valueCallback3, StringResources stringResources, String str, int i, int i2) {
        this.variant = 0;
        this.icons = frameworkItem;
        this.$status = valueCallback;
        this.$registryValue = valueCallback2;
        this.$type = valueCallback3;
        this.$variable = stringResources;
        this.$label = str;
        this.$$changed = i;
        this.$$default = i2;
    }

    public ParamsWrapperContent(ImageVector imageVector, String str, String str2, kotlin.jvm.functions.Function1 valueCallback, VisualTransformation visualTransformation, kotlin.jvm.functions.Function2 composableLambda2, int i, int i2) {
        this.variant = 1;
        this.icons = imageVector;
        this.$label = str;
        this.$registryValue = str2;
        this.$status = valueCallback;
        this.$type = visualTransformation;
        this.$variable = composableLambda2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the shared fields, so variant must match the constructor that built
        // the object or the casts fail.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                StringResources stringResources = (StringResources) this.$variable;
                // The flags passed on come from the captured $$changed with its lowest bit set by
                // updateChangedFlags, not from the incoming integer. $$default is passed
                // unchanged.
                EmptySetHolder.FrameworkItemRow((FrameworkItem) this.icons, this.$status, (kotlin.jvm.functions.Function1) this.$registryValue, (kotlin.jvm.functions.Function1) this.$type, stringResources, this.$label, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same restart pattern as variant 0, with the fields cast to the text field's
                // parameter types.
                SettingsFormComponentsKt.settingsTextField((ImageVector) this.icons, this.$label, (String) this.$registryValue, this.$status, (VisualTransformation) this.$type, (kotlin.jvm.functions.Function2) this.$variable, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
