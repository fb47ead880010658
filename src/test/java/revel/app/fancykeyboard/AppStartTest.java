/*
 * Robolectric test of the cold start path, run as one test method. It resolves the package's
 * launch intent and checks that it names the start activity. It then sets another keyboard as the
 * secure default input method and checks that the start activity forwards to the setup screen.
 * Last, it asks the package manager for input-method services and sets up the keyboard service to
 * check its input view and static instance.
 */
package revel.app.fancykeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.inputmethod.InputMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import revel.app.fancykeyboard.activity.Revel_SetupKeyboardActivity;
import revel.app.fancykeyboard.activity.Revel_StartActivity;
import revel.app.fancykeyboard.service.SimpleGreenIME;

/**
 * Starts the app as a user does: the launcher activity, then the keyboard service that the
 * manifest declares as the input method.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsAndKeyboardServiceBinds() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage("revel.app.fancykeyboard");
        assertEquals(Revel_StartActivity.class.getName(), launcher.getComponent().getClassName());
        // a new user's device: another keyboard is the default, so the setup screen opens first
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "default_input_method",
                "com.android.inputmethod.latin/.LatinIME");
        // setup() runs create, start and resume, so any forward to the setup screen has been
        // recorded by the time getNextStartedActivity is read.
        Revel_StartActivity start = Robolectric.buildActivity(Revel_StartActivity.class, launcher).setup().get();
        assertEquals(Revel_SetupKeyboardActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Only the first resolved service is checked, so the assertion holds only while the
        // manifest's first input-method service is this keyboard.
        List<ResolveInfo> methods = pm.queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), 0);
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), SimpleGreenIME.class).getClassName(),
                methods.get(0).serviceInfo.name);
        SimpleGreenIME ime = Robolectric.setupService(SimpleGreenIME.class);
        assertNotNull(ime.onCreateInputView());
        // The static instance field is filled in by the service's own lifecycle; the assertion
        // ties it to the object that setupService returned.
        assertEquals(ime, SimpleGreenIME.instance);
    }
}
