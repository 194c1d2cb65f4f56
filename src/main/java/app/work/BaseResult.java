/*
 * Is an abstract OrderedListNode that adds no members of its own.
 */
package app.work;

public abstract class BaseResult extends OrderedListNode {
}
