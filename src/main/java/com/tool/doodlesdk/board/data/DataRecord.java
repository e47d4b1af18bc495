/*
 * buildFromShape must run before buildJsonData, which serialises the stored stroke into jsonData.
 * The static toStroke parses any DataBase record's jsonData back into a Stroke and picks its class
 * by the type code.
 */
package com.tool.doodlesdk.board.data;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EraserStroke;
import unnamed.LineStroke;
import unnamed.MarkerStroke;
import unnamed.PenStroke;
import unnamed.Stroke;

/**
 * A stroke as stored in BoardInfo.dataList. jsonData holds its type (0 line, 1 pen, 2 marker,
 * 3 eraser), colour, width in view pixels at the stroke's zoom, that zoom and view origin, smoothing,
 * and its points (board space, x then y) with their times.
 */
public class DataRecord extends DataBase {
    private Stroke stroke;

    public void buildFromShape(Stroke stroke) {
        this.stroke = stroke;
    }

    /**
     * With no stroke set, reading stroke.color throws NullPointerException.
     */
    public void buildJsonData() throws JSONException {
        JSONObject json = new JSONObject();
        // The tests run in this order and the first true one decides; any other stroke class is
        // stored as 0.
        json.put("type", stroke instanceof EraserStroke ? 3 : stroke instanceof MarkerStroke ? 2 : stroke instanceof PenStroke ? 1 : 0);
        json.put("color", stroke.color);
        // Example: width 2.5 at zoom 2 is stored as 5.
        json.put("width", Math.round(stroke.width * stroke.zoom));
        json.put("zoom", stroke.zoom);
        json.put("originX", stroke.originX);
        json.put("originY", stroke.originY);
        json.put("smooth", stroke.smooth);
        JSONArray points = new JSONArray();
        for (PointF point : stroke.points) {
            // Flattened into x, y pairs, so two points give four numbers.
            points.put(point.x).put(point.y);
        }
        json.put("points", points);
        json.put("times", new JSONArray(stroke.times));
        jsonData = json.toString();
    }

    /**
     * The stroke that a stored record describes, or null for a record without points.
     */
    public static Stroke toStroke(DataBase record) throws JSONException {
        JSONObject json = new JSONObject(record.jsonData);
        JSONArray points = json.getJSONArray("points");
        JSONArray times = json.getJSONArray("times");
        // Fewer than two numbers means not even one x, y pair, so null is returned.
        if (points.length() < 2) {
            return null;
        }
        float zoom = (float) json.getDouble("zoom");
        float ox = (float) json.getDouble("originX");
        float oy = (float) json.getDouble("originY");
        int color = json.getInt("color");
        int width = json.getInt("width");
        // times needs one entry per point; a shorter array makes getLong throw JSONException.
        long time = times.getLong(0);
        // Each coordinate is scaled by zoom and shifted by the origin: x 3 at zoom 2 with originX
        // 10 gives 16.
        float x = (float) points.getDouble(0) * zoom + ox;
        float y = (float) points.getDouble(1) * zoom + oy;
        Stroke stroke;
        switch (json.getInt("type")) {
            case 3:
                stroke = new EraserStroke(time, x, ox, y, oy, width, zoom, 0);
                break;
            case 2:
                stroke = new MarkerStroke(time, x, ox, y, oy, color, width, zoom, 0);
                break;
            case 1:
                stroke = new PenStroke(time, x, ox, y, oy, color, width, zoom, 0);
                break;
            // An unknown type code falls back to LineStroke.
            default:
                stroke = new LineStroke(time, x, ox, y, oy, color, width, zoom, 0);
        }
        stroke.smooth = json.getBoolean("smooth");
        // Pairs after the first start at index 2, and i / 2 picks the matching time, so points
        // [1,2,3,4] add one point with times[1]. A trailing odd value is skipped.
        for (int i = 2; i + 1 < points.length(); i += 2) {
            stroke.addPoint(times.getLong(i / 2), (float) points.getDouble(i) * zoom + ox, (float) points.getDouble(i + 1) * zoom + oy);
        }
        return stroke;
    }
}
