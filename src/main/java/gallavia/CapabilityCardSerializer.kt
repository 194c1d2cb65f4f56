package gallavia

// CapabilityCard 的序列化器由 kotlinx.serialization 编译器插件根据 @Serializable 生成。
