package revel.app.fancykeyboard.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * The keyboard service typing into an editor: the service is created, its input view is put on
 * screen under the editor, and the editor's input connection is started on it as the system does.
 */
public abstract class KeyboardOnScreen {

    Activity activity;
    EditText edit;
    SimpleGreenIME ime;
    View inputView;

    @Before
    public void startKeyboard() {
        // one process per test: the shared popups of the last test's keyboard go with it
        AppSettings.popupWindow = null;
        AppSettings.previewWindow = null;
        AppSettings.previewView = null;
        AppSettings.dictionary.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        edit = new EditText(activity);
        ime = Robolectric.setupService(SimpleGreenIME.class);
        inputView = ime.onCreateInputView();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(edit);
        screen.addView(inputView);
        activity.setContentView(screen);
        edit.requestFocus();
    }

    /** What the system does when the editor gets focus: the service gets its connection. */
    void startInput(int imeOptions, int inputType) throws Exception {
        edit.setImeOptions(imeOptions);
        edit.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        InputConnection ic = edit.onCreateInputConnection(info);
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, ic, info, false);
        ime.onStartInputView(info, false);
        // the keys are on screen before they are touched
        shadowOf(Looper.getMainLooper()).idle();
        draw();
    }

    void draw() {
        ime.keyboardView.draw(new Canvas(Bitmap.createBitmap(ime.keyboardView.getWidth(), ime.keyboardView.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
