package action

/** The base of the risk gate's action types (`app.risk.PathAction`, `PayloadAction`). */
abstract class PageSaver
