package app.cli.compat

/** The tribe's task templates that CommandDispatcher kind 13 shows; no template is defined yet. */
object TemplateRegistry {
    val templates: List<Template> = emptyList()

    fun describeAll(): String = templates.joinToString("\n") { "- ${it.name}: ${it.desc}" }
}
