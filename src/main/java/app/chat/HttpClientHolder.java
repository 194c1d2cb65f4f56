/*
 * Builds one shared Ktor HttpClient on the OkHttp engine, configured by WorkerLambda(13), when
 * this class is first loaded.
 */
package app.chat;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.okhttp.OkHttp;

import app.agent.WorkerLambda;

public abstract class HttpClientHolder {
    public static final HttpClient client = HttpClientKt.HttpClient(
            OkHttp.INSTANCE,
            new WorkerLambda(13));
}
