package gallavia

/** Twin 数据清单条目. */
data class ManifestEntry(
    val hash: String,
    val mtime: Long,
)
