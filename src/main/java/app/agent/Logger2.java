/*
 * Declares four methods, each taking a tag and a message.
 */
package app.agent;

public interface Logger2 {
    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);
}
