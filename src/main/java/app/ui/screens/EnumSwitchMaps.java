/*
 * Builds, once at class load, a table indexed by AgentMode ordinal in which only index 4 holds 1
 * and every other slot stays 0.
 */
package app.ui.screens;

import app.agent.chat.AgentMode;

// 枚举开关映射
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$chat$AgentMode;

    static {
        int[] modeMap = new int[AgentMode.values().length];
        try {
            // AgentMode needs at least five constants. With fewer, this store throws
            // ArrayIndexOutOfBoundsException, which the NoSuchFieldError handler does not catch,
            // and class initialization fails.
            modeMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$AgentMode = modeMap;
        // 此映射只建立，不保存
        int[] kindMap = new int[AgentMode.values().length];
        try {
            kindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AgentMode kind = AgentMode.REACT;
            kindMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AgentMode kind = AgentMode.REACT;
            kindMap[3] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
