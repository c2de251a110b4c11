/*
 * Replays the input that AppHost put in mirinix.host.input against one launched app, printing the
 * screen first and again after each non-blank line, which is echoed with a "> " prefix.
 */
package com.mirinix.mirinix.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Runs one session of the app inside Robolectric for AppHost. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHostRun {
    @Test
    public void run() throws Exception {
        Host host = new Host().launch();
        System.out.print(host.screen());
        for (String line : System.getProperty("mirinix.host.input", "").split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                host.input(line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("   " + e.getMessage());
            }
            System.out.print(host.screen());
        }
    }
}
