package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: the autosave file's JSON is read, so it is loaded. Kind 1: a load is done, which is
 * signalled with DoodleEvent 73.
 */
public final class SuccessHandler implements Consumer<Object> {
    public final DoodleBoardManager manager;
    public final int kind;

    public SuccessHandler(DoodleBoardManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind == 0) {
            manager.loadBoardAsync((String) result);
        } else {
            DoodleEvent.post(new DoodleEvent(73));
        }
    }
}
