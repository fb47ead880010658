/*
 * Click handler that passes the service's collected result to its action listener. An exception
 * thrown while collecting or handling the result is caught and shown only as a long "Error" toast.
 */
package revel.app.fancykeyboard.service;

import android.view.View;
import android.widget.Toast;

class SubmitListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    SubmitListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        try {
            this.ime.actionListener.onAction(this.ime.collectResult());
        } catch (Exception e) {
            Toast.makeText(this.ime.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
        }
    }
}
