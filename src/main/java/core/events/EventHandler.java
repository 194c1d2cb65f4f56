/*
 * Abstract base for handlers. The hooks onMessage, onEvent and onClose do nothing unless
 * overridden, getChildren returns an empty list, and send forwards to whatever session the
 * subclass returns from getSession. accepts and isFallback answer from the runtime type alone
 * (DownloadException), and isRoot does the same with RetryExecutor.
 */
package core.events;

import java.util.Collections;
import java.util.List;

import handlers.DownloadException;
import handlers.HandlerResult;
import handlers.HandlerState;
import handlers.ModelProfile;
import handlers.RetryExecutor;

import service.AcpServiceHolder;
import session.Message;
import session.Session;

/**
 * Event handler.
 */
public abstract class EventHandler {
    public void onMessage(final AcpServiceHolder message) {
    }
    public void onEvent(final ModelProfile event) {
    }

    public void onClose() {
    }
    public List getChildren() {
        return Collections.emptyList();
    }
    public void send(Message msg) {
        getSession().send(msg);
    }

    public boolean accepts(Session msg) {
        return this instanceof DownloadException;
    }
    public boolean isFallback() {
        return this instanceof DownloadException;
    }
    public boolean isRoot() {
        return this instanceof RetryExecutor;
    }
    public abstract Session getSession();
    public abstract HandlerResult createHandler(HandlerState handler);

}
