package unnamed;

import android.content.Context;

/**
 * The manager's export renderer: the page renderer and the context that ImageSaver writes with.
 */
public final class BoardRenderer {
    public final Context context;
    public final PageRenderer exporter = new PageRenderer();

    public BoardRenderer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The image name's stem for an export source, such as "doodle_signature". */
    public static String fileNameFor(ShareOptions.SourceType sourceType) {
        return "doodle_" + sourceType.name().toLowerCase(java.util.Locale.ROOT);
    }

    /** A signature export's outcome: the saved image's path, or null when nothing was saved. */
    public static final class ExportResult {
        public final String path;

        public ExportResult(String path) {
            this.path = path;
        }
    }
}
