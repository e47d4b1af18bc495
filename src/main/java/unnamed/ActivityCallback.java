/*
 * One method, onTouchEvent, passes a MotionEvent to whoever implements it.
 */
package unnamed;

import android.view.MotionEvent;

public interface ActivityCallback {
    void onTouchEvent(MotionEvent event);
}
