/*
 * Three-method contract: two TaskQueue tests and a factory turning a ValueChangeLambda into a
 * ValueStream.
 */
package app.events;

import app.stream.ValueStream;

import app.util.TaskQueue;

import app.work.ValueChangeLambda;

public interface EventCondition {

    boolean shouldSkip(TaskQueue taskQueue);

    ValueStream createRequest(ValueChangeLambda valueChangeLambda);

    boolean canHandle(TaskQueue taskQueue);

}
