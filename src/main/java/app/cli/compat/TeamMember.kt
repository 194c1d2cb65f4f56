/*
 * Describes a team member with five string fields, skills included.
 */
package app.cli.compat

data class TeamMember(
    val id: String,
    val name: String,
    val role: String,
    val status: String,
    val skills: String,
)
