package app.ui.screens;

import com.soltevel.kernel.mcp.SwitchLambda;

import shared.AttachmentOpener;

public abstract class McpClientHolder {
    /**
     * One shared value for all callers, built by AttachmentOpener.lazy from SwitchLambda kind 21.
     */
    public static final n2.m_2 client = AttachmentOpener.lazy(new SwitchLambda(21));
}
