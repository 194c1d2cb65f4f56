/*
 * Exposes the shared AcpServiceHolder instance as an implicitly static, final constant.
 */
package app.defaults;

public interface Defaults {

    AcpServiceHolder holder = AcpServiceHolder.INSTANCE;
}
