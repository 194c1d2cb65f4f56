package app.agent

/** Where a plan step stands. */
enum class StepStatus { PENDING, RUNNING, COMPLETED, FAILED }
