/*
 * Holds the ACP server that the start, stop and peer-listing commands share, plus its one HTTP
 * transport. The server is built once when the class initializes. The transport is created on
 * demand by connectTransport and cleared by StopAcpCommand, so the next connect builds a new one.
 */
package app.cli.commands;

import com.soltevel.kernel.acp.AcpHttpTransport;
import com.soltevel.kernel.acp.AcpServer;
import com.soltevel.kernel.acp.FleetCapabilityHandler;
import com.soltevel.kernel.acp.FleetFileHandler;
import com.soltevel.kernel.acp.FleetResultHandler;
import com.soltevel.kernel.agent.AgentProfile;

public abstract class AcpSupport {
    /**
     * Public and mutable: connectTransport sets it, and StopAcpCommand closes it and resets it to
     * null.
     */
    public static AcpHttpTransport transport;
    public static final AcpServer server;

    static {
        AgentProfile agentProfile = new AgentProfile();
        // Port 9876 here must match the port used in connectTransport and the one quoted in
        // StartAcpCommand's reply text.
        AcpServer acpServer = new AcpServer(agentProfile, 9876, "acp-default-require-derive-key-for-production");
        // handler registration failures are ignored
        try {
            acpServer.registerHandler(new FleetResultHandler());
            acpServer.registerHandler(new FleetFileHandler());
            acpServer.registerHandler(new FleetCapabilityHandler());
        } catch (Exception unused) {}
        server = acpServer;
    }

    public static AcpHttpTransport connectTransport() {
        AcpHttpTransport acpHttpTransport = transport;
        // A transport that exists and reports connected is reused, so repeated start commands do
        // not open a second listener.
        if (acpHttpTransport != null && acpHttpTransport.isConnected()) {
            return acpHttpTransport;
        }
        AcpServer acpServer = server;
        AcpHttpTransport acpHttpTransport2 = new AcpHttpTransport(acpServer, 9876);
        acpServer.registerTransport(acpHttpTransport2);
        // Stored before startListener runs, so StopAcpCommand can reach this transport through the
        // static field.
        transport = acpHttpTransport2;
        acpHttpTransport2.startListener();
        return acpHttpTransport2;
    }
}
