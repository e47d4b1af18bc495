/*
 * Converts one page's stored records into stroke items, keeping the order of the list.
 */
package unnamed;

import com.tool.doodlesdk.bean.BoardInfo;
import com.tool.doodlesdk.board.data.DataBase;
import com.tool.doodlesdk.board.data.DataRecord;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page's stored records back into stroke items; unreadable records are skipped.
 */
public final class BitmapTransformer {
    public List<ShapeStrokeItem> toItems(BoardInfo info) {
        List<ShapeStrokeItem> items = new ArrayList<>();
        // A page with no data list yields an empty list, never null.
        if (info.dataList == null) {
            return items;
        }
        for (DataBase record : info.dataList) {
            try {
                // Null records and records that convert to null are dropped. A record that throws
                // JSONException is skipped without stopping the rest.
                Stroke stroke = record == null ? null : DataRecord.toStroke(record);
                if (stroke != null) {
                    items.add(new ShapeStrokeItem(stroke));
                }
            } catch (JSONException ignored) {
            }
        }
        return items;
    }
}
