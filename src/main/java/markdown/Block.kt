package markdown

/**
 * One rendered markdown block. Open, so the Java blocks (BulletList, Table2, EmptyContent) can extend it.
 */
abstract class Block
