package app.ui.screens

/** A skill or tool card's item: the command/skill tree node. */
typealias SkillItem = FrameworkItem
