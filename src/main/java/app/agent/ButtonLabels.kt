package app.agent

/** The base of the agent's outcome types ([Finish], [EmptyContinuation]); open, since a Java class extends it. */
abstract class ButtonLabels
