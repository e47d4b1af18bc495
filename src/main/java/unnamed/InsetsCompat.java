/*
 * An immutable four-sided insets value that converts to and from platform Insets. Factory methods
 * return the shared ZERO for all-zero sides, and union combines two insets side by side.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {
    public static final InsetsCompat ZERO = new InsetsCompat(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value per side; for example, (10,0,0,5) and (4,8,0,2) give (10,8,0,5).
     */
    public static InsetsCompat union(InsetsCompat a, InsetsCompat b) {
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // All-zero sides reuse the shared ZERO instance, but equals compares fields, so callers
        // need not rely on identity.
        return left == 0 && top == 0 && right == 0 && bottom == 0 ? ZERO : new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatformInsets() {
        return InsetsFactory.of(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares all four sides, matching the fields that hashCode combines, so equal insets
        // hash alike.
        return this == obj || (obj != null && this.getClass() == obj.getClass() && bottom == ((InsetsCompat)obj).bottom && left == ((InsetsCompat)obj).left && right == ((InsetsCompat)obj).right && top == ((InsetsCompat)obj).top);
    }

    @Override
    public final int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }

    public static final class InsetsFactory {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
