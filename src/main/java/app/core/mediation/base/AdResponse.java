/*
 * Marker interface that gives AdListenerBase the name of an ad response.
 */
package app.core.mediation.base;

public interface AdResponse extends AdListenerBase {
}
