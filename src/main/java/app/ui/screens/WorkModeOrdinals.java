/*
 * Integer table sized to the number of AgentMode constants. Entry i holds i + 1 for indices 0 to
 * 5, and any entries after index 5 stay 0.
 */
package app.ui.screens;

import app.agent.chat.AgentMode;

public abstract class WorkModeOrdinals {
    public static final int[] $SwitchMap$app$mode$WorkMode;

    static {
        int[] iArr = new int[AgentMode.values().length];
        // Each write sits in its own try block, so a NoSuchFieldError in one step skips only that
        // entry and the table is still stored.
        try {
            AgentMode workMode = AgentMode.SWARM;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            AgentMode workMode = AgentMode.SWARM;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            AgentMode workMode = AgentMode.SWARM;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            AgentMode workMode = AgentMode.SWARM;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            AgentMode workMode = AgentMode.SWARM;
            iArr[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            AgentMode workMode = AgentMode.SWARM;
            iArr[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        // The table is stored only after all six writes, so it is already filled when class
        // initialisation finishes.
        $SwitchMap$app$mode$WorkMode = iArr;
    }
}
