/*
 * Holds one static kotlinx.serialization Json, built from Json.Default and configured by a
 * SwitchLambda builder.
 */
package app.ui.screens;

import com.soltevel.kernel.mcp.SwitchLambda;

public abstract class McpRegistry {
    public static final kotlinx.serialization.json.Json client = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, (kotlin.jvm.functions.Function1) new SwitchLambda(20));
}
