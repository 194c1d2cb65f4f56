/*
 * Immutable carrier that passes one StringBuilderVisitor to the commit-content delegate.
 */
package ime;

import app.agent.StringBuilderVisitor;

public final class ContentInfoHolder {
    public final StringBuilderVisitor info;

    public ContentInfoHolder(StringBuilderVisitor stringBuilderVisitor) {
        this.info = stringBuilderVisitor;
    }
}
