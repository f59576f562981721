/*
 * Robolectric tests of MainActivity's first-start permission dialog and LED meter, drawn with
 * native graphics so that pixels can be compared. start() builds a fresh activity and takes the
 * newest dialog; click() presses a dialog view, drains the main looper and checks that the dialog
 * closed. They cover the dialog's look, that it shows only once, the meter lit by a captured
 * waveform when the permission is already held, and requests that are granted or denied by hand.
 */
package com.music.bestequalizer.audiofx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;

import com.music.bestequalizer.audiofx.R;
import com.music.bestequalizer.audiofx.view.LedVisualizerView;
import com.music.bestequalizer.audiofx.view.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private MainActivity activity;
    private Dialog dialog;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog shown, which after a start that shows none is still an earlier one.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyTheFirstStartShowsTheDialog() {
        start();
        assertTrue(activity.findViewById(R.id.led_visualizer) instanceof LedVisualizerView);
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // Preferences persist within a test, so this second start finds the first-start flag
        // cleared; the count proves no second dialog appeared.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dialogIsUntitledTransparentNarrowerAndCloses() {
        start();
        Window window = dialog.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(0, ((ColorDrawable) window.getDecorView().getBackground()).getAlpha());
        // Width is 286/360 of the screen with integer division, e.g. 720 px gives 572.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 286 / 360, window.getAttributes().width);
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        click(R.id.iv_close);
    }

    @Test
    public void allowWithThePermissionHeldLightsTheMeterAtOnce() {
        // Granted beforehand, so allow must start the meter without any request, as the next lines
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        start();
        click(R.id.tv_allow);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // 128 is the 8-bit centre, silence; the single sample at 192 gives a peak of 64,
                // so 64 * 13 / 128 = 6 LEDs.
                java.util.Arrays.fill(waveform, (byte) 128);
                waveform[3] = (byte) 192;
                return 0;
            }
        });
        // Runs the capture listener at once with that waveform.
        shadowOf(activity.visualizer).triggerDataCapture();
        LedVisualizerView meter = activity.findViewById(R.id.led_visualizer);
        assertEquals(6, meter.litLeds);
        Bitmap drawn = Bitmap.createBitmap(meter.getWidth(), meter.getHeight(), Bitmap.Config.ARGB_8888);
        meter.draw(new Canvas(drawn));
        int[] lit = {R.drawable.ic_green_n, R.drawable.ic_yellow_n, R.drawable.ic_orange_n, R.drawable.ic_red_n};
        int[] unlit = {R.drawable.ic_green_dis, R.drawable.ic_yellow_dis, R.drawable.ic_orange_dis, R.drawable.ic_red_dis};
        // Top y of each LED from the bottom one up; each is probed 10 px below its top at x 24.
        int[] ledTops = {185, 170, 154, 138, 124, 108, 93, 77, 62, 46, 31, 16, 0};
        for (int led = 1; led <= 13; led++) {
            // LEDs 1 to 3 are green, 4 to 7 yellow, 8 to 10 orange and 11 to 13 red.
            int colour = led <= 3 ? 0 : led <= 7 ? 1 : led <= 10 ? 2 : 3;
            // With 6 lit, LEDs 1 to 6 must show the normal drawable and 7 to 13 the dimmed one,
            // compared by the drawable's top-left pixel.
            Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), (led <= 6 ? lit : unlit)[colour]);
            assertEquals("LED " + led, expected.getPixel(0, 0), drawn.getPixel(24, ledTops[led - 1] + 10));
        }
    }

    @Test
    public void aGrantedRequestStartsTheMeter() {
        // Grant code 0 is PERMISSION_GRANTED, so the answered request creates the visualizer.
        assertNotNull(answerRequest(0).visualizer);
    }

    @Test
    public void aDeniedRequestLeavesTheMeterOff() {
        // -1 is PERMISSION_DENIED, so no visualizer is created.
        assertNull(answerRequest(-1).visualizer);
    }

    private MainActivity answerRequest(int grantResult) {
        start();
        click(R.id.tv_allow);
        // Without the permission, allow must issue one request for RECORD_AUDIO and leave the
        // meter off until it is answered.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        assertNull(activity.visualizer);
        // Answered by hand with the recorded request code, as the system would after the user
        // chose.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grantResult});
        return activity;
    }
}
