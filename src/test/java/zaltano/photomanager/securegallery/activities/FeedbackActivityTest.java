/*
 * Exercises the feedback form against a feedback server started in a temporary folder, whose inbox
 * the tests read as files. The server and its base URL are set up once for the class, before the
 * first form is built, and each test builds a new form. send fills both fields, taps the send
 * button and waits for the toast that reports the outcome. The tests then check the server's files
 * and the latest toast.
 */
package zaltano.photomanager.securegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import feedback.server.FeedbackServer;
import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.R;

/** The feedback form: a title and a description are posted to the feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /** One server for the class: the app's Retrofit client keeps the first base URL it is given. */
    private static FeedbackServer server;
    /**
     * A new form for each test, always built after the base URL property is set.
     */
    private FeedbackActivity form;

    /**
     * Starts the server only on the first call. The static field then keeps it, and the property
     * stays set, for the later tests of the class.
     */
    @Before
    public void serverAndForm() throws Exception {
        if (server == null) {
            server = FeedbackServer.start(Files.createTempDirectory("feedback").toFile());
            System.setProperty("feedback.base.url", server.baseUrl());
        }
        form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Polls in 100 ms steps, at most 50 times (about 5 s), until any toast exists, then lets 300
     * ms more pass. When an earlier toast is still the latest, as in the second send of
     * anEmptyFieldIsRefusedBeforeSending, the loop exits at once and only the 300 ms wait remains.
     */
    private void send(String title, String description) throws Exception {
        ((EditText) form.findViewById(R.id.TextTitle)).setText(title);
        ((EditText) form.findViewById(R.id.et_feedback)).setText(description);
        form.findViewById(R.id.lib_feedback_button).performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            DevicePhotos.settle(100);
        }
        DevicePhotos.settle(300);
    }

    @Test
    public void titleAndDescriptionReachTheServerAndTheFormClears() throws Exception {
        send("Crash", "The album list is empty");

        // The other test posts nothing, so in either test order this is the first message the
        // shared server has received, which makes the file feedback-1.txt.
        String received = Files.readString(new File(server.inbox(), "feedback-1.txt").toPath());
        assertTrue(received.contains("subject: Crash\n"));
        assertTrue(received.contains("feedback: The album list is empty\n"));
        assertTrue(received.contains("package_name: zaltano.photomanager.securegallery\n"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // The title field is empty again after a successful send.
        assertEquals("", ((EditText) form.findViewById(R.id.TextTitle)).getText().toString());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeSending() throws Exception {
        // Counts the inbox files before the refused sends; an equal count afterwards shows that
        // neither send reached the server.
        int received = server.inbox().list().length;
        send("", "text");
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        send("Title", "");
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        assertEquals(received, server.inbox().list().length);
    }
}
