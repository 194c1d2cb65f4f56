package app.cli.compat

/** Names of the files in an agent's inbox that are tasks for it: tribe tasks and twin delegations. */
val taskFilePrefixes: List<String> = listOf("tribe_task_", "twin_delegate_")
