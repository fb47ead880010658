/*
 * Backs a grid of buttons with one cell per entry in the given list, though the strings themselves
 * are never shown. Each of the first five positions gets its own background drawable, and a tap
 * sends that position to the keyboard service through GridItemClickListener. Rows reuse their
 * views through a holder kept in the view's tag.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;

public class ButtonGridAdapter extends BaseAdapter
{
    Context context = null;
    ArrayList<String> items;
    private LayoutInflater inflater;

    public ButtonGridAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    static class ButtonGridHolder {
        protected Button button;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        ButtonGridHolder buttonGridHolder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // button is looked up once and cached in the tag. A recycled row gets its cached holder
        // back instead.
        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.cutom_grid_item_green, null);
            buttonGridHolder = new ButtonGridHolder();

            buttonGridHolder.button = (Button) vi.findViewById(R.id.GridItemButton);

            vi.setTag(buttonGridHolder);

        } else {
            buttonGridHolder = (ButtonGridHolder) vi.getTag();
        }


        // Positions 0 to 4 map to lay1 to lay5. Any other position keeps the button's current
        // background, which on a recycled view is the one set for an earlier position.
        switch (position)
        {
            case 0:
               buttonGridHolder.button.setBackgroundResource(R.drawable.lay1);
                break;
            case 1:
                buttonGridHolder.button.setBackgroundResource(R.drawable.lay2);
                break;
            case 2:
                buttonGridHolder.button.setBackgroundResource(R.drawable.lay3);
                break;
            case 3:
                buttonGridHolder.button.setBackgroundResource(R.drawable.lay4);
                break;
            case 4:
                buttonGridHolder.button.setBackgroundResource(R.drawable.lay5);
                break;
        }

        // A new listener is attached on every bind, so a recycled button reports its current
        // position rather than the one it was first inflated for.
        buttonGridHolder.button.setOnClickListener(new GridItemClickListener(this, position));

        return vi;
    }
}
