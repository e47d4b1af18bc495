/*
 * Persisted view transform with two scale values and a float x and y offset. The four-argument
 * constructor sets all fields at once, the empty one leaves them at 0, and toString lists them in
 * order.
 */
package com.tool.doodlesdk.bean;

import unnamed.Persist;

public class ViewportState {
    @Persist
    public float scale;
    @Persist
    public float lastScale;
    @Persist
    public float offsetX;
    @Persist
    public float offsetY;

    public ViewportState() {
    }

    public ViewportState(float scale, float lastScale, float offsetX, float offsetY) {
        this.scale = scale;
        this.lastScale = lastScale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public String toString() {
        return "ViewportState{" +
                "scale=" + scale +
                ", lastScale=" + lastScale +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                '}';
    }
}
