package unnamed;

/**
 * Board work posted on a board's handler. Kind 13 follows strokes fed in from outside: it marks the
 * board as changed, so the app knows there is something to save, and redraws it.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) {
            BoardController board = (BoardController) target;
            DoodleBoardManager manager = DoodleBoardManager.getInstance();
            synchronized (manager.flags) {
                manager.flags.put(board.boardId, true);
            }
            board.refresh();
        }
    }
}
