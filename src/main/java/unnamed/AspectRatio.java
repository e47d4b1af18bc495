/*
 * Marks a field or type with a single double ratio that stays readable through reflection at run
 * time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface AspectRatio {
    // Double, so ratios such as 4/3 need no rounding.
    double value();
}
