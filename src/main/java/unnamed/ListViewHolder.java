/*
 * View holder that passes a ListView to BaseViewHolder and keeps a typed reference to it.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewHolder extends BaseViewHolder {

    public final ListView listView;

    public ListViewHolder(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
