/*
 * Settings tab for the text color and the hint color. onCreateView paints two rounded swatches
 * with the current AppSettings colors and wires the two buttons. A button copies the current color
 * into selectedColor and opens the picker. The picker's OK listener then overwrites selectedColor
 * and calls saveColor, which updates AppSettings, repaints the swatch and commits the value
 * through the shared editor, so selectedColor is the hand-off between those listeners and
 * saveColor.
 */
package revel.app.fancykeyboard.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.ColorPickerView;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

public class FontSettingsFragment extends Fragment {
    /**
     * Set by the click and OK listeners, read by saveColor.
     */
    int selectedColor;
    View hintColorView;
    View textColorView;
    /**
     * Starting color of the picker on every open, whatever color is saved.
     */
    private int defaultColor = Color.WHITE;


    public FontSettingsFragment() {
    }

    private void applyTypefaces(View view) {
        @SuppressWarnings("unused")
        Typeface heavyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
        Typeface bookTypeface = Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
        TextView textview;

        textview = (TextView) view.findViewById(R.id.simpletext11);
        textview.setTypeface(bookTypeface);

        textview = (TextView) view.findViewById(R.id.simpletext12);
        textview.setTypeface(bookTypeface);
    }

    /**
     * The roundrect background must be set before the cast, and the cast holds only if that
     * drawable is a GradientDrawable.
     */
    private void setupColorViews(View view) {
        textColorView = view.findViewById(R.id.textColorview);
        hintColorView = view.findViewById(R.id.previewColorview);
        textColorView.setBackgroundResource(R.drawable.roundrect);
        ((GradientDrawable) textColorView.getBackground()).setColor(AppSettings.textColorCode);
        hintColorView.setBackgroundResource(R.drawable.roundrect);
        ((GradientDrawable) hintColorView.getBackground()).setColor(AppSettings.hintColorCode);
        ((ImageButton) view.findViewById(R.id.textColorBtn)).setOnClickListener(new TextColorClickListener(this));
        ((ImageButton) view.findViewById(R.id.ChngePreviewColorBtn)).setOnClickListener(new HintColorClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        View view = layoutinflater.inflate(R.layout.font_tab, viewgroup, false);
        setupColorViews(view);
        applyTypefaces(view);
        return view;
    }

    /**
     * Opens a flower-wheel picker with density 12 and an editable color field on
     * Revel_SettingKeyboardActivity.instance, which must be non-null; textColor is passed to the
     * OK listener to choose which setting is saved.
     */
    void showColorPicker(boolean canFx, boolean textColor) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(Revel_SettingKeyboardActivity.instance);
        builder.setTitle("Choose color");
        builder.initialColor(defaultColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(new ColorChangeListener(this));
        builder.setPositiveButton("ok", new ColorPickedListener(this, textColor));
        builder.setNegativeButton("cancel", new CancelClickListener(this));
        builder.showColorEdit(true);
        builder.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright));
        builder.build().show();
    }

    /**
     * Needs onCreateView to have run, since it repaints the swatch views. The text branch also
     * sets "isColorCodeChange"; one commit at the end covers either branch.
     */
    void saveColor(boolean isText) {
        if (isText) {
            AppSettings.textColorCode = selectedColor;
            Revel_SettingKeyboardActivity.prefsEditor.putBoolean("isColorCodeChange", true);
            Revel_SettingKeyboardActivity.prefsEditor.putInt("textColorCode", AppSettings.textColorCode);
            ((GradientDrawable) textColorView.getBackground()).setColor(AppSettings.textColorCode);
        } else {
            AppSettings.hintColorCode = selectedColor;
            ((GradientDrawable) hintColorView.getBackground()).setColor(AppSettings.hintColorCode);
            Revel_SettingKeyboardActivity.prefsEditor.putInt("hintColorCode", AppSettings.hintColorCode);
        }
        Revel_SettingKeyboardActivity.prefsEditor.commit();
    }

}
