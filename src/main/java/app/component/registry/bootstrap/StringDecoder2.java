/*
 * An empty interface, so implementing it requires and adds no behavior.
 */
package app.component.registry.bootstrap;

public interface StringDecoder2 {
}
