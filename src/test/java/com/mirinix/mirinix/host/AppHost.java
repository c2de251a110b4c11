/*
 * Command-line entry for running the app by hand. It gathers input lines from the arguments, or
 * from standard input when there are none and no console is attached, then starts the server with
 * port 0. The base it returns, the input and a screenshot folder reach AppHostRun through system
 * properties, because JUnitCore builds that test class itself. Failure traces are printed, and the
 * exit code is 0 only when the run succeeded.
 */
package com.mirinix.mirinix.host;

import com.mirinix.mirinix.server.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: the stand-in server up on a local port and the app pointed at it, then the
 * app launched under Robolectric with the user's input taken from the arguments, or else from
 * standard input, one action a line (see Host.input).
 */
public class AppHost {
    public static void main(String[] args) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String arg : args) {
            lines.add(arg);
        }
        if (lines.isEmpty() && System.console() == null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        System.setProperty("mirinix.api.base", StubServer.start(0));
        System.setProperty("mirinix.host.input", String.join("\n", lines));
        System.setProperty("mirinix.host.shots", "target/host");
        Result result = new JUnitCore().run(AppHostRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
