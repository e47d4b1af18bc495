package com.tool.doodlesdk.board.data;

import unnamed.Persist;

/**
 * One stored stroke of a board: the board id and the stroke's JSON (see DataRecord).
 */
public class DataBase {
    @Persist
    public String boardId;
    @Persist
    public String jsonData;

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }
}
