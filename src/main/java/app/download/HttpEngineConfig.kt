/*
 * Applies one set of millisecond timeouts to a Ktor HTTP client by nesting three stages of the
 * same class. Kind 0 installs a kind 1 instance as the OkHttp engine block. Kind 1 installs a kind
 * 2 instance as the client-builder block. Kind 2 sets the values directly on the builder.
 */
package app.download

import app.agent.ConnectionPoolConfig
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient
import okhttp3.internal.checkDuration
import java.util.concurrent.TimeUnit

/**
 * Applies the HTTP timeouts: [kind] 0 configures the Ktor client,
 * 1 its OkHttp engine, any other value the OkHttp client builder.
 */
class HttpEngineConfig(
  private val kind: Int,
  val connectTimeoutMillis: Long,
  val socketTimeoutMillis: Long,
  val requestTimeoutMillis: Long,
  val pingTimeoutMillis: Long,
) : Function1<Any?, Any?>
{
  override fun invoke(target: Any?): Any?
  {
    when (kind)
    {
      0 ->
      {
        val config = target as HttpClientConfig<OkHttpConfig>
        // The instance is a Function1, so it can be cast to the receiver-lambda type that engine
        // expects. The generic cast is unchecked at runtime.
        config.engine(HttpEngineConfig(1, connectTimeoutMillis, socketTimeoutMillis, requestTimeoutMillis, pingTimeoutMillis) as OkHttpConfig.() -> Unit)
        return Unit
      }
      1 ->
      {
        val config = target as OkHttpConfig
        config.config(HttpEngineConfig(2, connectTimeoutMillis, socketTimeoutMillis, requestTimeoutMillis, pingTimeoutMillis) as OkHttpClient.Builder.() -> Unit)
        return Unit
      }
      else ->
      {
        val builder = target as OkHttpClient.Builder
        val unit = TimeUnit.MILLISECONDS
        builder.a(connectTimeoutMillis, unit)
        builder.b(socketTimeoutMillis, unit)
        // checkDuration converts the timeout to a millisecond count and throws on negative or
        // out-of-range values before anything is stored.
        builder.z = checkDuration("timeout", requestTimeoutMillis, unit)
        builder.w = checkDuration("timeout", pingTimeoutMillis, unit)
        builder.b = ConnectionPoolConfig(5, TimeUnit.MINUTES)
        builder.f = true
        return Unit
      }
    }
  }
}
