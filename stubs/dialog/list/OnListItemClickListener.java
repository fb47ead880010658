/* Small replacement for the list-dialog library's OnListItemClickListener (no artifact found in any registry):
   told which item of a ListDialog was tapped. */
package dialog.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnListItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
