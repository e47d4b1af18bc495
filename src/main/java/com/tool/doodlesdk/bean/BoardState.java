/*
 * Holds a board's background colour and texture type; update copies both from a BoardInfo, and
 * matches compares both against one.
 */
package com.tool.doodlesdk.bean;

/**
 * The engine's background state of the current board: color and texture type.
 */
public class BoardState {
    /**
     * These defaults apply until a setter or update runs.
     */
    private int backgroundColor = -14736852;
    private int textureType = 0;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextureType() {
        return textureType;
    }

    public void setTextureType(int textureType) {
        this.textureType = textureType;
    }

    public void update(BoardInfo info) {
        backgroundColor = info.backgroundColor;
        textureType = info.textureType;
    }

    /**
     * A null info gives false, and both fields must be equal for true.
     */
    public boolean matches(BoardInfo info) {
        return info != null && info.backgroundColor == backgroundColor && info.textureType == textureType;
    }
}
