/*
 * Uses Gson's tree model. parse reads each value through has and intOr, taking appMetadata first
 * and the SDK fields as fallbacks. extractSdkData removes that member and returns the rest as a
 * string.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * Reads legacy .df source files: the SDK JSON with an added appMetadata member.
 */
public final class DoodleParser {

    /**
     * The file's metadata; files without appMetadata get it from the SDK JSON (page count, the
     * current page's colour, format version). Null when the content is no JSON object.
     */
    public PageMetadata parse(String json, String path) {
        // Any runtime error, such as non-JSON text, a non-object root or a non-numeric field,
        // makes parse return null.
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonObject app = root.has("appMetadata") && root.get("appMetadata").isJsonObject() ? root.getAsJsonObject("appMetadata") : new JsonObject();
            JsonArray boards = root.has("boardList") && root.get("boardList").isJsonArray() ? root.getAsJsonArray("boardList") : new JsonArray();
            int current = 0;
            for (int i = 0; i < boards.size(); i++) {
                JsonElement id = boards.get(i).getAsJsonObject().get("boardId");
                // The current page is the last board whose boardId equals the root's: with ids a,
                // b, c and root b it is 1, and with no match it stays 0.
                if (id != null && root.has("boardId") && id.getAsString().equals(root.get("boardId").getAsString())) {
                    current = i;
                }
            }
            PageMetadata metadata = new PageMetadata();
            metadata.pageCount = intOr(app, "pageCount", boards.size());
            metadata.currentPageIndex = intOr(app, "currentPageIndex", current);
            // The size check covers an empty boardList, where current is 0 but no board exists, so
            // the fixed default colour is used.
            metadata.backgroundColor = intOr(app, "backgroundColor", boards.size() > current
                    ? intOr(boards.get(current).getAsJsonObject(), "backgroundColor", -14736852) : -14736852);
            metadata.version = intOr(app, "version", intOr(root, "formatVersion", 0));
            metadata.saveTime = has(app, "saveTime") ? app.get("saveTime").getAsLong() : null;
            metadata.appVersion = has(app, "appVersion") ? app.get("appVersion").getAsString() : null;
            // Without saveTime the file's modification time is used, which File gives as 0 when
            // the path does not exist.
            metadata.fileTime = metadata.saveTime != null ? metadata.saveTime : new File(path).lastModified();
            return metadata;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The SDK JSON alone, without appMetadata. */
    public String extractSdkData(String fileContent) {
        // Unlike parse, nothing is caught here, so content that is not a JSON object throws to the
        // caller.
        JsonObject root = JsonParser.parseString(fileContent).getAsJsonObject();
        root.remove("appMetadata");
        return root.toString();
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private static int intOr(JsonObject object, String name, int fallback) {
        return has(object, name) ? object.get(name).getAsInt() : fallback;
    }
}
