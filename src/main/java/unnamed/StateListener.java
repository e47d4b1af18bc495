package unnamed;

/**
 * The manager's state callback; kind 1 is the board manager's own.
 */
public final class StateListener {
    public final DoodleBoardManager owner;
    public final int kind;

    public StateListener(DoodleBoardManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
