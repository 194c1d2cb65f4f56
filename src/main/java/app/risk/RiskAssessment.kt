package app.risk

/** A command's risk as assessed; a new one holds no findings. */
class RiskAssessment
