/*
 * Holds two constant lists of lowercase strings, built once when the class loads: model name
 * entries and audio-related keywords.
 */
package app.agent.chat;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Known omni model names and audio-related keywords.
 */
public abstract class OmniModels {

    /**
     * Nine entries, several sharing stems, such as "qwen3-omni" and "qwen-omni".
     */
    public static final List<String> omniModelNames = CollectionsKt.listOf(new String[]{"gpt-5", "gpt-4o", "qwen3-omni", "qwen2.5-omni", "qwen-omni", "glm-4.5v", "glm-5v", "doubao-1.5-audio", "doubao-audio"});
    public static final List<String> audioKeywords = CollectionsKt.listOf(new String[]{"omni", "audio", "voice", "whisper", "speech"});

}
