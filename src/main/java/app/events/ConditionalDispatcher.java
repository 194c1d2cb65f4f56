/*
 * Checks each dispatched object against a ConstraintCheck and sends the outcome to the sink: a
 * ConstraintsNotMet with the check's reason when constrained, else the shared ReactionKinds
 * instance.
 */
package app.events;

import app.channels.EventSink;
import app.channels.EventSinkImpl;
import app.channels.Sender;

import work.constraint.ConstraintsNotMet;
import work.constraint.ReactionKinds;

public final class ConditionalDispatcher {
    public final ConstraintCheck handler;
    public final EventSink sink;

    public ConditionalDispatcher(ConstraintCheck handler, EventSink sink) {
        this.handler = handler;
        this.sink = sink;
    }

    public final void dispatch(Object object) {
        ConstraintCheck cond = this.handler;
        Object kind;
        if (cond.isConstrained(object))
            kind = (Object)new ConstraintsNotMet(cond.getReason());
        else
            kind = (Object)ReactionKinds.INSTANCE;
        // The cast requires the sink to be an EventSinkImpl; any other implementation throws
        // ClassCastException.
        Sender sink = (EventSinkImpl)this.sink;
        // getClass() throws NullPointerException on a null sink before anything is sent.
        sink.getClass();
        sink.send(kind);
    }

}
