/*
 * Holds the persisted state of one board: its view transform, viewport, background settings and
 * drawn data. Identity rests on boardId alone.
 */
package com.tool.doodlesdk.bean;

import com.tool.doodlesdk.board.data.DataBase;

import java.util.List;

import unnamed.Persist;

/**
 * 单个画板的信息数据
 *
 */
public class BoardInfo {
    /**
     * 画板的唯一标识符
     */
    @Persist
    public String boardId;
    /**
     * 当前画板的缩放值
     */
    @Persist
    public float scale;
    /**
     * 当前画板的x轴偏移量
     */
    @Persist
    public int xOffset;
    /**
     * 当前画板的y轴偏移量
     */
    @Persist
    public int yOffset;
    @Persist
    public float lastScale;
    /**
     * 表示当前操作的可视范围
     */
    @Persist
    public ViewportState viewport;
    /**
     * 背景颜色
     */
    @Persist
    public volatile int backgroundColor = -14736852;
    /**
     * 背景类型
     */
    @Persist
    public volatile int textureType = 0;

    /**
     * 画板坐标点数据存储
     */
    @Persist
    public List<DataBase> dataList;

    /**
     * Only boardId is set. The numbers stay 0, viewport and dataList stay null, and
     * backgroundColor and textureType keep their field defaults.
     */
    public BoardInfo(String boardId) {
        this.boardId = boardId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BoardInfo)) {
            return false;
        }

        BoardInfo boardInfo = (BoardInfo) o;

        // boardId must be non-null here and in hashCode, or a NullPointerException is thrown. Two
        // boards with the same id are equal whatever their data, so a HashSet keeps only one of
        // them.
        return boardId.equals(boardInfo.boardId);
    }

    @Override
    public int hashCode() {
        return boardId.hashCode();
    }

    @Override
    public String toString() {
        // backgroundColor is printed as eight hex digits.
        return "BoardInfo{" +
                "boardId='" + boardId + '\'' +
                ", scale=" + scale +
                ", xOffset=" + xOffset +
                ", yOffset=" + yOffset +
                ", lastScale=" + lastScale +
                ", viewport=" + viewport +
                ", backgroundColor=" + String.format("0x%08X", backgroundColor) +
                ", textureType=" + textureType +
                ", dataList=" + dataList +
                '}';
    }
}
