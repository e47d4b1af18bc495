package unnamed;

import com.tool.doodle.R;

import io.reactivex.functions.Consumer;

/**
 * Opens a source file (.cube or legacy .df): its SDK JSON goes through the load pipeline.
 */
public final class LoadBoardTask implements Consumer<Object> {
    public final DoodleBoardManager manager;
    public final String path;

    public LoadBoardTask(DoodleBoardManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void accept(Object ignored) {
        String content = FileUtils.readFile(path);
        if (content == null || content.isEmpty()) {
            ScaleMath.showToast(manager.context, manager.context.getString(R.string.bb_open_source_file_failed));
            return;
        }
        manager.loadBoardAsync(new DoodleParser().extractSdkData(content));
    }
}
