/*
 * Equalizer screen that shows a permission dialog while the is_first_start_app preference is unset
 * or true, and drives an LED level meter from the audio output once onRecordPermissionGranted has
 * been called. Permission answers are forwarded to permissionRequester. PermissionResultConsumer
 * turns an answer into PermissionCallback calls. The Visualizer created on a grant sets the
 * meter's litLeds on every waveform capture and is released in onDestroy.
 */
package com.music.bestequalizer.audiofx.activity;

import android.app.Activity;
import android.media.audiofx.Visualizer;
import android.os.Bundle;

import com.music.bestequalizer.audiofx.R;
import com.music.bestequalizer.audiofx.view.LedVisualizerView;
import com.music.bestequalizer.audiofx.view.PermissionDialog;
import com.music.hero.PermissionRequester;
import com.music.hero.PrefUtils;

import io.reactivex.functions.Consumer;

public class MainActivity extends Activity {
    /**
     * Created in onCreate; onRequestPermissionsResult relies on it being set.
     */
    public PermissionRequester permissionRequester;
    private LedVisualizerView ledVisualizerView;
    /**
     * Null until a grant creates it; onDestroy checks for that, and tests read it to tell whether
     * the meter started.
     */
    Visualizer visualizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        ledVisualizerView = findViewById(R.id.led_visualizer);
        permissionRequester = new PermissionRequester(this);
        // Defaults to true when the key was never written, so a fresh install always shows the
        // dialog.
        if (PrefUtils.getBoolean(this, "is_first_start_app", true)) {
            new PermissionDialog(this).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code and grants are passed on; PermissionRequester reads no permission names.
        permissionRequester.onRequestPermissionsResult(requestCode, grantResults);
    }

    /** Feeds the LED meter from the output mix. */
    public void onRecordPermissionGranted() {
        // Audio session 0 captures the global output mix rather than a single player.
        visualizer = new Visualizer(0);
        // Must be set while capture is still disabled; 256 is a power of two, as Visualizer
        // requires.
        visualizer.setCaptureSize(256);
        // Asks for waveform captures only, not FFT, at the fastest rate the device allows, so
        // onFftDataCapture is never fed.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                // 8-bit samples centred on 128: a peak of 0 to 128 lights 0 to 13 LEDs.
                int peak = 0;
                for (byte sample : waveform) {
                    // The mask turns the signed byte into 0 to 255, e.g. (byte) 192 is -64 signed
                    // but 192 here, 64 away from the centre.
                    peak = Math.max(peak, Math.abs((sample & 0xFF) - 128));
                }
                // Integer division rounds down: a peak of 64 gives 64 * 13 / 128 = 6, 128 gives
                // 13, and any peak under 10 lights none.
                ledVisualizerView.litLeds = peak * 13 / 128;
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate(), true, false);
        // Enabled only after the listener and size are in place, so the first capture already
        // reaches the meter.
        visualizer.setEnabled(true);
        ledVisualizerView.setIsPlaying(true);
    }

    @Override
    protected void onDestroy() {
        if (visualizer != null) {
            // Skipped when no grant ever created a visualizer.
            visualizer.release();
        }
        super.onDestroy();
    }

    public interface PermissionCallback {
        void onGranted();

        void afterRequest();
    }

    /** Takes the request's answer: true when every requested permission was granted. */
    public static class PermissionResultConsumer implements Consumer<Boolean> {
        private final PermissionCallback callback;

        public PermissionResultConsumer(MainActivity activity, PermissionCallback callback, String permission) {
            this.callback = callback;
        }

        @Override
        public void accept(Boolean granted) {
            // onGranted runs only on true, while afterRequest runs after every answer, granted or
            // not.
            if (granted) {
                callback.onGranted();
            }
            callback.afterRequest();
        }
    }
}
