package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The engine's EventBus event: 3 after a page switch, 250 once the surface is ready.
 */
public final class BoardEvent {
    public final int type;

    public BoardEvent(int type) {
        this.type = type;
    }

    public static void post(BoardEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky, so a subscriber that registers later still learns the state.
     */
    public static void dispatch(BoardEvent event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void clearAll() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
