/*
 * Two-method contract: an implementation accepts an int through setFlags and reports an int count.
 */
package app.bootstrap;

/**
 * The usage-counter component (looked up through ComponentBindings): takes each paid amount and answers the running count.
 */
public interface AdTracker {
    void setFlags(int flags);

    int getCount();
}
