package app.ui.screens;

import com.soltevel.kernel.mcp.SwitchLambda;

public abstract class McpRegistry {
    /**
     * Built once at class initialization and shared by every caller.
     */
    public static final n2.m_2 client = y2.l_2.a(new SwitchLambda(20));
}
