/*
 * A shape whose measure is the wrapped shape's measure plus a fixed offset, floored at zero.
 * Nested offset shapes are collapsed into one at construction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements Shape {
    public final Shape delegate;
    public final float offset;

    public OffsetShape(float offset, Shape delegate) {
        Shape s = delegate;
        float f = offset;

        // Flatten nested offsets into a single one
        while (s instanceof OffsetShape) {
            // For example, OffsetShape(2, OffsetShape(3, s)) ends up with delegate s and offset 5.
            f += ((OffsetShape) s).offset;
            s = ((OffsetShape) s).delegate;
        }

        this.delegate = s;
        this.offset = f;
    }

    @Override
    public float measure(RectF bounds) {
        // Never negative: a delegate measure of 4 with offset -6 gives 0.
        return Math.max(0.0F, this.delegate.measure(bounds) + this.offset);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof OffsetShape)) {
            return false;
        } else {
            OffsetShape shape = (OffsetShape) object;
            Shape d = shape.delegate;
            // Because nesting is flattened, two chains that reduce to the same delegate and total
            // offset compare equal.
            return this.delegate.equals(d) && this.offset == shape.offset;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.delegate, Float.valueOf(this.offset)});
    }
}
