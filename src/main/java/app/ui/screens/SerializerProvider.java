/*
 * Hands out the static MessageDataSerializer.instance through serializer().
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

// 序列化器提供者
public final class SerializerProvider {
    // 获取消息数据序列化器
    public final KSerializer serializer() {
        return MessageDataSerializer.instance;
    }
}
