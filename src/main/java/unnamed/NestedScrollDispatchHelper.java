/*
 * Forwards nested scroll and fling events from one view to the ancestor that accepted its nested
 * scroll. It keeps one parent for touch input (type 0) and one for non-touch input (type 1).
 * startNestedScroll() must succeed first, because each dispatch method looks the parent up through
 * getParentForType() and does nothing without one; stopNestedScroll() clears it. Ancestors that
 * are up1 or vp1 are called with the type, and any other parent is reached through ti3 only for
 * type 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.util.Objects;

public final class NestedScrollDispatchHelper {
    /**
     * Ancestor recorded by startNestedScroll for type 1 and returned by getParentForType(1).
     */
    public ViewParent nonTouchNestedScrollParent;
    /**
     * When false, the dispatch methods return false and startNestedScroll looks for no new parent;
     * a parent already set can still be returned by start and stopped.
     */
    public boolean nestedScrollEnabled;
    public ViewParent touchNestedScrollParent;
    public final View view;
    /**
     * Scratch two-element array used as the consumed array when a caller passes null; it is
     * created lazily and reused across calls.
     */
    public int[] windowOffsetCache;

    public NestedScrollDispatchHelper(View view) {
        this.view = view;
    }

    /**
     * Passes a fling to the touch-type parent only. It returns that parent's answer, or false when
     * disabled, when there is no parent, or when the call throws AbstractMethodError.
     */
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        ViewParent parent;
        if (nestedScrollEnabled && (parent = getParentForType(0)) != null) {
            try {
                return ti3.a(parent, view, velocityX, velocityY, consumed);
            } catch (AbstractMethodError e) {
                Objects.toString(parent);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Follows the same rules as dispatchNestedFling, offering the fling to the touch-type parent
     * before the view uses it.
     */
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        ViewParent parent;
        if (nestedScrollEnabled && (parent = getParentForType(0)) != null) {
            try {
                return ti3.b(parent, view, velocityX, velocityY);
            } catch (AbstractMethodError e) {
                Objects.toString(parent);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Offers dx and dy to the parent before the view scrolls and returns true when the parent
     * reports consuming any of either axis.
     */
    public final boolean dispatchNestedPreScroll(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        boolean overScrolled = false;
        if (nestedScrollEnabled) {
            View child = view;
            ViewParent parent = getParentForType(type);
            if (parent != null) {
                if (dx != 0 || dy != 0) {
                    int startX = 0;
                    int startY = 0;
                    if (offsetInWindow != null) {
                        // The window position is sampled before dispatch so that any movement
                        // caused by the parent can be returned as a delta.
                        child.getLocationInWindow(offsetInWindow);
                        startX = offsetInWindow[0];
                        startY = offsetInWindow[1];
                    }
                    int[] consumedArray = consumed;
                    if (consumedArray == null) {
                        if (windowOffsetCache == null) {
                            windowOffsetCache = new int[2];
                        }
                        consumedArray = windowOffsetCache;
                    }
                    // The consumed array is zeroed before dispatch, whether it is the caller's or
                    // the scratch one, so the result reflects this call only.
                    consumedArray[0] = 0;
                    consumedArray[1] = 0;
                    if (parent instanceof up1) {
                        ((up1) parent).i(child, dx, dy, consumedArray, type);
                    } else if (type == 0) {
                        try {
                            ti3.c(parent, child, dx, dy, consumedArray);
                        } catch (AbstractMethodError e) {
                            Objects.toString(parent);
                        }
                    }
                    if (offsetInWindow != null) {
                        child.getLocationInWindow(offsetInWindow);
                        // For example, a view at window y 200 before dispatch and y 170 after
                        // leaves offsetInWindow[1] at -30.
                        offsetInWindow[0] -= startX;
                        offsetInWindow[1] -= startY;
                    }
                    if (consumedArray[0] != 0 || consumedArray[1] != 0) {
                        overScrolled = true;
                    }
                    return overScrolled;
                } else if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }
            }
        }
        return false;
    }

    /**
     * Vertical-only form: the x deltas are zero and no window offset is tracked.
     */
    public final void dispatchNestedScrollVertical(int dyConsumed,
                                                   int dyUnconsumed,
                                                   int type,
                                                   int[] consumed) {
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null, type, consumed);
    }

    /**
     * Reports the view's consumed and unconsumed scroll to the parent after the view scrolls. It
     * returns true whenever a parent exists and any delta is nonzero, whatever the parent did with
     * it.
     */
    public final boolean dispatchNestedScroll(int dxConsumed,
                                              int dyConsumed,
                                              int dxUnconsumed,
                                              int dyUnconsumed,
                                              int[] offsetInWindow,
                                              int type,
                                              int[] consumed) {
        if (nestedScrollEnabled) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                int[] consumedArray = consumed;
                // Unlike dispatchNestedPreScroll, a consumed array supplied by the caller is not
                // zeroed here, so vp1 and the additions below build on its existing values.
                if (consumedArray == null) {
                    if (windowOffsetCache == null) {
                        windowOffsetCache = new int[2];
                    }
                    consumedArray = windowOffsetCache;
                    consumedArray[0] = 0;
                    consumedArray[1] = 0;
                }
                if (parent instanceof vp1) {
                    ((vp1) parent).k(view,
                            dxConsumed,
                            dyConsumed,
                            dxUnconsumed,
                            dyUnconsumed,
                            type,
                            consumedArray);
                } else {
                    // For parents that are not vp1, the unconsumed deltas are counted as consumed
                    // before the call; for example, dyUnconsumed 15 on a zeroed array leaves
                    // consumed[1] at 15.
                    consumedArray[0] += dxUnconsumed;
                    consumedArray[1] += dyUnconsumed;
                    if (parent instanceof up1) {
                        ((up1) parent).l(view,
                                dxConsumed,
                                dyConsumed,
                                dxUnconsumed,
                                dyUnconsumed,
                                type);
                    } else if (type == 0) {
                        try {
                            ti3.d(parent,
                                    view,
                                    dxConsumed,
                                    dyConsumed,
                                    dxUnconsumed,
                                    dyUnconsumed);
                        } catch (AbstractMethodError e) {
                            Objects.toString(parent);
                        }
                    }
                }
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Maps type 0 to the touch parent and type 1 to the non-touch parent; any other type has no
     * parent.
     */
    public final ViewParent getParentForType(int type) {
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            return nonTouchNestedScrollParent;
        }
        return touchNestedScrollParent;
    }

    /**
     * Returns true at once if a parent is already set for the type. Otherwise it walks up the
     * ancestors, asking each to accept, and stops at the first that does; false if none accepts.
     */
    public final boolean startNestedScroll(int axes, int type) {
        if (getParentForType(type) != null) {
            return true;
        }
        if (nestedScrollEnabled) {
            View child = view;
            View descendant = child;
            // descendant tracks the ancestor's child on the path up from the view, and each parent
            // receives it alongside the view itself.
            ViewParent parent = descendant.getParent();
            while (parent != null) {
                boolean accepted = false;
                if (parent instanceof up1) {
                    accepted =
                            ((up1) parent).o(descendant,
                                    child,
                                    axes,
                                    type);
                } else if (type == 0) {
                    try {
                        accepted =
                                ti3.f(parent,
                                        descendant,
                                        child,
                                        axes);
                    } catch (AbstractMethodError e) {
                        Objects.toString(parent);
                    }
                }
                if (accepted) {
                    // The accepting ancestor is remembered for its type, then called through n or
                    // ti3.e before true is returned.
                    if (type == 0) {
                        touchNestedScrollParent = parent;
                    } else if (type == 1) {
                        nonTouchNestedScrollParent = parent;
                    }
                    if (parent instanceof up1) {
                        ((up1) parent).n(descendant,
                                child,
                                axes,
                                type);
                    } else if (type == 0) {
                        try {
                            ti3.e(parent,
                                    descendant,
                                    child,
                                    axes);
                        } catch (AbstractMethodError e2) {
                            Objects.toString(parent);
                        }
                    }
                    return true;
                }
                if (parent instanceof View) {
                    descendant = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    /**
     * Calls the parent for the type and then clears it. With no parent it does nothing, and it
     * does not check nestedScrollEnabled.
     */
    public final void stopNestedScroll(int type) {
        ViewParent parent = getParentForType(type);
        if (parent != null) {
            if (parent instanceof up1) {
                ((up1) parent).j(view, type);
            } else if (type == 0) {
                try {
                    ti3.g(parent, view);
                } catch (AbstractMethodError e) {
                    Objects.toString(parent);
                }
            }
            if (type == 0) {
                touchNestedScrollParent = null;
            } else if (type == 1) {
                nonTouchNestedScrollParent = null;
            }
        }
    }
}
