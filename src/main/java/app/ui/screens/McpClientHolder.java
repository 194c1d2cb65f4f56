package app.ui.screens;

import com.soltevel.kernel.mcp.SwitchLambda;


public abstract class McpClientHolder {
    /**
     * One shared value for all callers, a Json configured by SwitchLambda kind 21.
     */
    public static final kotlinx.serialization.json.Json client = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, new SwitchLambda(21));
}
