/*
 * Computes, when invoked, a value from an AdaptiveLlmProvider chosen by kind: for kind 0 a short
 * family name matched from the provider's baseUrl, for any other kind a list built from
 * config.providers. For kind 0 the checks are substring tests with case kept, and they run in a
 * fixed order so the first match decides.
 */
package app.chat;

import com.soltevel.kernel.llm.AdaptiveLlmProvider;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lazily computes the provider family from the base URL (kind 0) or the mapped provider list (other kinds).
 */
public final class ProviderLookup implements kotlin.jvm.functions.Function0 {
    public ProviderLookup(AdaptiveLlmProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String host = provider.baseUrl;
                String result = "openai";
                // Matching is case-sensitive, so "API.DeepSeek.com" is not recognized and falls
                // through to "openai".
                if (!kotlin.text.StringsKt.contains(host, "openai.com", false)) {
                    if (kotlin.text.StringsKt.contains(host, "deepseek.com", false)) {
                        result = "deepseek";
                    } else if (!kotlin.text.StringsKt.contains(host, "moonshot.cn", false) && !kotlin.text.StringsKt.contains(host, "kimi.com", false)) {
                        if (kotlin.text.StringsKt.contains(host, "bigmodel.cn", false)) {
                            result = "glm";
                        } else if (kotlin.text.StringsKt.contains(host, "dashscope.aliyuncs.com", false)) {
                            result = "qwen";
                        } else if (kotlin.text.StringsKt.contains(host, "openmodel.ai", false)) {
                            /* keep "openai" */
                        } else if (kotlin.text.StringsKt.contains(host, "x.ai", false) || kotlin.text.StringsKt.contains(host, "api.x.ai", false)) {
                            // Any host containing "x.ai", such as "api.x.ai", lands here once
                            // every earlier check has failed.
                            result = "grok";
                        } else if (kotlin.text.StringsKt.contains(host, "volces.com", false) || kotlin.text.StringsKt.contains(host, "volcengine", false)) {
                            result = "volcano";
                        } else if (kotlin.text.StringsKt.contains(host, "minimaxi.com", false) || kotlin.text.StringsKt.contains(host, "minimax.io", false)) {
                            result = "minimax";
                        }
                    } else {
                        result = "kimi";
                    }
                }
                return result;
            }
            default: {
                Iterable providers = provider.config.providers;
                // For an empty config.providers the check below finds nothing and this empty list
                // is returned.
                ArrayList out = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(providers, 10));
                Iterator iterator = providers.iterator();
                // no element has the mapped type, so any element fails the cast
                if (iterator.hasNext()) {
                    iterator.next();
                    throw new ClassCastException();
                }
                return out;
            }
        }
    }

    /**
     * kind picks the branch in invoke: 0 reads baseUrl, every other value reads config.providers.
     */
    public final int kind;
    public final AdaptiveLlmProvider provider;
}
