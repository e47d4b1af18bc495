/*
 * Holds a layout id, stored in two fields, and the LayoutInflater that the context returns for the
 * "layout_inflater" system service, ready for subclasses to inflate that layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class InflatingContextView extends ContextBase {
   public final int layoutId;
   public final LayoutInflater inflater;
   public final int layoutResId;

   @Deprecated
   public InflatingContextView(Context context, int layoutId) {
      super(context);
      this.layoutId = layoutId;
      this.layoutResId = layoutId;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }
}
