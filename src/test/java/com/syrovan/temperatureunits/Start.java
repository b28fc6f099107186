/*
 * A command-line driver hosts the app in Robolectric's test runner and replays user input read
 * from standard input; MainActivityTest reuses its launch and type. main hands the class to JUnit,
 * whose runner calls run. run sets the device qualifiers and launches the activity, then for each
 * line dispatches to type or tap, drains the main looper and prints the state. tap and print share
 * dialogButtons, which looks only at the latest dialog that is still showing.
 */
package com.syrovan.temperatureunits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here, as the launcher would, and plays the user with
 * the lines on standard input: "1 TEXT", "2 TEXT" or "3 TEXT" focuses that field, clears it and
 * types TEXT into it one character at a time; "tap LABEL" taps that button in the dialog showing.
 * After the start and after each line it prints the fields, the labels shown and the dialog, and at
 * the end it draws the activity window into target/screen.png. The system property "qualifiers"
 * picks the device (a narrow phone unless set, for example w800dp-h1280dp-xhdpi).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Running the class through JUnit lets RobolectricTestRunner build the Android environment
        // that run needs; failures print their traces to standard error.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        // The qualifiers must be set before launch, since the activity takes its configuration
        // when it is created.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w411dp-h891dp-420dpi"));
        Activity activity = launch();
        print(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // A limit of 2 keeps spaces inside TEXT: "tap Do not consent" splits into tap and Do
            // not consent.
            String[] words = line.split(" ", 2);
            // A bare command types nothing, so "1" alone just empties the first field.
            String text = words.length > 1 ? words[1] : "";
            System.out.println("> " + line);
            switch (words[0]) {
                case "1": type(activity.findViewById(R.id.editTextNumber1), text); break;
                case "2": type(activity.findViewById(R.id.editTextNumber2), text); break;
                case "3": type(activity.findViewById(R.id.editTextNumber3), text); break;
                case "tap": tap(text); break;
                // An unknown command is reported, and the state is still drained and printed.
                default: System.out.println("unknown command: " + words[0]);
            }
            // This drains what the input posted to the main looper, such as a dialog's dismissal,
            // before the state is printed.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
        }
        // lets the needle animations end before the screen is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View screen = activity.getWindow().getDecorView();
        // the needles' animations are drawn at the window's drawing time, which only a real frame sets
        ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    /** Starts the activity that the manifest names for the launcher, up to resumed and visible. */
    static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup drives the activity through create, start, post-create and resume and makes it
            // visible, so it is laid out when it is returned.
            return Robolectric.buildActivity(activity, launcher).setup().get();
        } catch (ClassNotFoundException e) {
            // The launcher class must be on the test classpath; otherwise the failure comes back
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** Focuses the field, clears it and types the text into it one character at a time. */
    static void type(EditText field, String text) {
        field.requestFocus();
        // Clearing first is an edit of its own, so the watchers see the emptied field before the
        // new text.
        field.getText().clear();
        for (char c : text.toCharArray()) {
            // One append per character hands the watchers each prefix in turn; "37" arrives as 3
            // and then as 37.
            field.append(String.valueOf(c));
        }
    }

    private static void tap(String label) {
        // The first button whose text matches exactly is clicked, in the order positive, negative,
        // neutral.
        for (Button button : dialogButtons()) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        System.out.println("no button \"" + label + "\" is showing");
    }

    /** The buttons of the dialog showing, none when no dialog shows. */
    private static List<Button> dialogButtons() {
        List<Button> buttons = new ArrayList<>();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already have been dismissed, so only a dialog that is still
        // showing counts.
        if (dialog != null && dialog.isShowing()) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                // A button the dialog does not use is null or not visible, and it is left out.
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    buttons.add(button);
                }
            }
        }
        return buttons;
    }

    private static void print(Activity activity) {
        StringBuilder labels = new StringBuilder();
        for (int id : new int[] {R.id.textView1, R.id.textView2, R.id.textView3}) {
            TextView label = activity.findViewById(id);
            // Only the labels shown are listed; when none is shown, the line ends in none.
            if (label.getVisibility() == View.VISIBLE) {
                labels.append(' ').append(label.getText());
            }
        }
        System.out.println("°C [" + ((EditText) activity.findViewById(R.id.editTextNumber1)).getText()
                + "]  °F [" + ((EditText) activity.findViewById(R.id.editTextNumber2)).getText()
                + "]  K [" + ((EditText) activity.findViewById(R.id.editTextNumber3)).getText()
                + "]  labels shown:" + (labels.length() == 0 ? " none" : labels));
        List<Button> buttons = dialogButtons();
        if (!buttons.isEmpty()) {
            StringBuilder dialog = new StringBuilder("dialog: ").append(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            for (Button button : buttons) {
                dialog.append(" [").append(button.getText()).append(']');
            }
            System.out.println(dialog);
        }
    }
}
