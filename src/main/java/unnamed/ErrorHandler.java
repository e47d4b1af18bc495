package unnamed;

import com.tool.doodle.R;

import io.reactivex.functions.Consumer;

/**
 * A failed open (kind 0) or load (kind 2) tells the user; a missing autosave file (kind 1) is
 * passed over.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final DoodleBoardManager manager;
    public final int kind;

    public ErrorHandler(DoodleBoardManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        if (kind != 1) {
            ScaleMath.showToast(manager.context, manager.context.getString(R.string.bb_open_source_file_failed));
        }
    }
}
