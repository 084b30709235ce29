package app.core.game;

/**
 * A result for the game: its code tells GameActivity which Unity message to send, its args fill it.
 */
public class MessageEvent {
    public final int code;
    public final Object[] args;

    public MessageEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
