/* Small replacement for the list-dialog library's ListDialog (no artifact found in any registry):
   a Dialog with a coloured title bar above a list of the given items. */
package dialog.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ListDialog extends Dialog {
    private final TextView titleView;
    private OnListItemClickListener itemClickListener;
    private String bValue;
    private String aValue;

    public ListDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding(pad, pad, pad, pad);
        layout.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        itemClickListener = listener;
    }

    // Purpose unknown (called once with a placeholder-looking literal); the value is only stored.
    public void b(String value) {
        bValue = value;
    }

    // Purpose unknown (called once with a placeholder-looking literal); the value is only stored.
    public void a(String value) {
        aValue = value;
    }
}
