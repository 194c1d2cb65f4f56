package app.risk

import kotlinx.serialization.Serializable

/** An agent's permission: STANDARD agents may not run medium-risk commands, TRUSTED ones may. */
@Serializable
enum class PermissionLevel {
    STANDARD,
    TRUSTED,
}
