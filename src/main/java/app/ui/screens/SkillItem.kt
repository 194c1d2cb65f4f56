package app.ui.screens

/** Skills and tools are listed as [FrameworkItem]s. */
typealias SkillItem = FrameworkItem

/** A skill's id is its name, e.g. "fs.read". */
val FrameworkItem.id: String get() = name

/** The settings lists (commands, skills, tools, workspace entries) hold [FrameworkItem]s too. */
typealias SettingsItem = FrameworkItem
