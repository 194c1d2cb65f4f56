/*
 * Field-less Block reachable through the static EMPTY instance; equality is reference identity.
 */
package markdown;

/**
 * Empty content.
 */
public final class EmptyContent extends Block {
    public static final EmptyContent EMPTY = new EmptyContent();

}
