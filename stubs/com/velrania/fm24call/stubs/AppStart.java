package com.velrania.fm24call.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.velrania.fm24call.ActIntro;
import com.velrania.fm24call.ActMain;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start: runs the app as Android would, in Robolectric, with the stand-ins of this folder. The
 * phone gets a line-1 number and its network, ActIntro is launched and ActMain opened after the
 * intro's delay; the screen showing is printed and, with native graphics, saved as
 * target/start.png. Run it with: mvn test-compile surefire:test@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the stand-ins and gives the phone its SIM; the tests begin here too. */
    public static CallServer preparePhone() throws Exception {
        CallServer server = CallServer.start();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("+821012345678");
        shadowOf(telephony).setDeviceId("354000000000001");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2c8e41a9f0b376");
        return server;
    }

    /** Lets the intro's delay pass and opens the screen it starts. */
    public static ActMain openMain(Activity intro) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(intro).getNextStartedActivity();
        return Robolectric.buildActivity(ActMain.class, next).setup().get();
    }

    @Test
    public void start() throws Exception {
        preparePhone();
        ActMain main = openMain(Robolectric.buildActivity(ActIntro.class).setup().get());
        System.out.println("showing: " + main.getClass().getSimpleName() + ", tab " + main.getTabHost().getCurrentTab()
                + " (" + main.getCurrentActivity().getClass().getSimpleName() + ")");
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("no native graphics on this machine (Linux on Arm): the screenshot is skipped");
            return;
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
