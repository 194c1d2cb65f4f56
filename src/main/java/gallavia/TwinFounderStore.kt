package gallavia

/** The twin group's record that [TwinRevokeBroadcaster] is handed; the broadcast reads nothing of it. */
class TwinFounderStore
