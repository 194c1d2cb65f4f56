package app.ui.screens;



public abstract class McpClientHolder {
    /**
     * One shared value for all callers, a Json that ignores unknown keys and prints indented.
     */
    public static final kotlinx.serialization.json.Json client = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, b -> { b.setIgnoreUnknownKeys(true); b.setPrettyPrint(true); return kotlin.Unit.INSTANCE; });
}
