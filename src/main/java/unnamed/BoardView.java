/*
 * A board view supplies its drawing canvas and its latest viewport snapshot.
 */
package unnamed;

import android.graphics.Canvas;

import com.tool.doodlesdk.bean.ViewportState;

public interface BoardView {
    Canvas getDrawingCanvas();

    ViewportState getLastViewportSnapshot();
}
