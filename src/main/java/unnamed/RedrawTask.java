package unnamed;

/**
 * Redraws the whole current board; posted after a mode-3 lift.
 */
public final class RedrawTask implements Runnable {
    @Override
    public void run() {
        BoardController board = DoodleBoardManager.getInstance().currentBoard;
        if (board != null) {
            board.refresh();
        }
    }
}
