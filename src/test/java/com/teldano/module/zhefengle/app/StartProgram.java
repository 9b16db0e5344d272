/*
 * Runs the whole start once with native graphics at a fixed phone size. AppHost is told to save a
 * picture of every screen it reaches, and afterwards the test prints which screens were reached
 * and which main activity came up.
 */
package com.teldano.module.zhefengle.app;

import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (not part of the test run): `mvn test -Dtest=StartProgram`. Starts the stand-in servers, the
 * launcher through the real Application, runs until the main screen shows, and leaves a PNG of each screen reached
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone, the size of the pictures
public class StartProgram {

    @Test
    public void start() {
        AppHost host = new AppHost().snapshotsTo(new File("target/screens"));
        GLMainActivity main = host.startToMain();
        // Keeps the main looper running two more seconds so that late loads can settle before the
        // run ends and the report is printed.
        AppHost.idle(2000);
        // host.shown holds the screens that AppHost recorded along the way.
        System.out.println("Screens reached: " + host.shown);
        System.out.println("Main screen: " + main + "; pictures in target/screens");
    }
}
