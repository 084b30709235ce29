/*
 * The id and state are fixed at construction, while progress, position and message stay writable.
 */
package app.cache;

// A download worker's progress as an EventBus event: state 0 started, 1 progress, 2 done (message = file path), 3 failed (message = error).
public class ProcessRecord {
    public final long id;
    public final int state;
    public int progress;
    public long position;
    public String message;

    public ProcessRecord(long id, int state, int progress, long position) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.position = position;
    }

    public ProcessRecord(long id, int state, int progress, String message) {
        // A record built with a message always has position 0.
        this(id, state, progress, 0L);
        this.message = message;
    }

    public ProcessRecord(long id, int state, String message) {
        // Chains with progress 100, so a done or failed record built from a message alone reads as
        // complete.
        this(id, state, 100, message);
    }

    // The worker id the record belongs to (TaskManager keys its listeners by it)
    public long getWorkerId() {
        return id;
    }
}
