/*
 * Builds a Gson that keeps field names as written and lets through only the fields
 * Persist.ONLY_MARKED allows, then copies the parsed boards, board id and format version into a
 * new BoardList.
 */
package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.doodlesdk.bean.DoodleData;

/**
 * Reads a drawing's JSON (DoodleData, the @Persist fields) into a BoardList.
 */
public final class ImageDecoder {
    public BoardList decode(String json) {
        // A new Gson is built on every call.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).setExclusionStrategies(Persist.ONLY_MARKED).create();
        DoodleData data = gson.fromJson(json, DoodleData.class);
        BoardList boardList = new BoardList();
        boardList.boards = data.boardList;
        boardList.boardId = data.boardId;
        boardList.version = data.formatVersion;
        return boardList;
    }
}
