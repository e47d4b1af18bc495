/*
 * Top-level saved structure for the whiteboard: a list of BoardInfo, a boardId, a type and a
 * format version number.
 */
package com.tool.doodlesdk.bean;

import java.util.List;

import unnamed.Persist;

/**
 * 白板数据保存结构
 *
 */
public class DoodleData {
    public static final int TYPE_BOARD = 1;
    public static final int FORMAT_VERSION_UNKNOWN = 0;
    public static final int FORMAT_VERSION_V1_7_0 = 170;
    public static final int FORMAT_VERSION_V2_0 = 200;
    public static final int FORMAT_VERSION_V2_1_0 = 210;
    public static final int FORMAT_VERSION_V2_1_1 = 211;
    /**
     * The version constants rise from 170 to 211, so formats can be compared with < and >;
     * CURRENT_FORMAT_VERSION is the highest.
     */
    public static final int CURRENT_FORMAT_VERSION = FORMAT_VERSION_V2_1_1;

    @Persist
    public List<BoardInfo> boardList;

    @Persist
    public String boardId;
    @Persist
    public int type = TYPE_BOARD;

    /**
     * Stays at FORMAT_VERSION_UNKNOWN, which is 0, until it is set.
     */
    @Persist
    public int formatVersion = FORMAT_VERSION_UNKNOWN;


    @Override
    public String toString() {
        return "DoodleData{" +
                "boardList=" + boardList +
                ", boardId='" + boardId + '\'' +
                ", type=" + type +
                ", formatVersion=" + formatVersion +
                '}';
    }
}
