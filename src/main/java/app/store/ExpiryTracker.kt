package app.store

/** The owner of an age check (`UsageLambda` kind 1: older than ten minutes). */
interface ExpiryTracker
