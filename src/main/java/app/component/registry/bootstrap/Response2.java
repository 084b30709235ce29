/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package app.component.registry.bootstrap;

public interface Response2 {
}
