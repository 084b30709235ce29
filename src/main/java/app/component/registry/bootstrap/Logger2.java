/*
 * Declares an empty interface; implementers gain no methods from it.
 */
package app.component.registry.bootstrap;

public interface Logger2 {
}
