/* Small replacement for the ColoredProgressDialog widget (no artifact found in any registry):
   a spinning ProgressDialog with a message, its spinner tinted with the given colour. */
package lib.ui.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;

public class ColoredProgressDialog extends ProgressDialog {
    private final int color;

    public ColoredProgressDialog(Context context, String message, int color) {
        super(context);
        this.color = color;
        setIndeterminate(true);
        setMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar bar = (ProgressBar) findViewById(android.R.id.progress);
        if (bar != null && bar.getIndeterminateDrawable() != null) {
            Drawable spinner = bar.getIndeterminateDrawable().mutate();
            spinner.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            bar.setIndeterminateDrawable(spinner);
        }
    }
}
