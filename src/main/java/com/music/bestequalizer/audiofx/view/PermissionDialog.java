package com.music.bestequalizer.audiofx.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.bestequalizer.audiofx.R;
import com.music.bestequalizer.audiofx.activity.MainActivity;
import com.music.hero.CallbackObserver;
import com.music.hero.NullChecks;
import com.music.hero.PermissionRequester;
import com.music.hero.PrefUtils;
import com.music.hero.ReactiveAction;
import com.music.hero.ReactiveConsumer;
import com.music.hero.ReactiveDefaults;
import com.music.hero.ReactiveHooks;
import com.music.hero.ReactiveSource;
import com.music.hero.ReactiveStream;
import com.music.hero.ReactiveTransformer;
import com.music.hero.WrappedSourceStream;

public class PermissionDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_allow)
    TextView mIvAllow;
    private MainActivity activity;

    /**
     * The context must be a MainActivity, or the cast throws ClassCastException.
     */
    public PermissionDialog(Context context) {
        super(context, 0);
        activity = (MainActivity) context;
        // requestFeature has to run before any content is set, so it sits in the constructor ahead
        // of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the inflated layout's own background define the visible shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        getWindow().setContentView(inflate);
        ButterKnife.bind(this, inflate);
        // Taps outside do not dismiss; Back still does.
        setCanceledOnTouchOutside(false);
        Context context = activity;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dialog width is 286/360 of the screen width; e.g. 1080 px wide gives 858 px.
        float f = (((float) displayMetrics.widthPixels) * 1.0f) * ((float) 286);
        attributes.width = (int) (f / ((float) 360));
        getWindow().setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
        // Written after super.show(), so the flag is cleared once the dialog has been shown.
        PrefUtils.putBoolean(getContext(), "is_first_start_app", false);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                return;
            case R.id.tv_allow:
                MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
                    public final void onGranted() {
                        activity.onRecordPermissionGranted();
                    }

                    public final void afterRequest() {
                        MainActivity mainActivity = activity;
                    }
                };
                // When already granted, the callback runs at once and no request is made.
                if (activity.permissionRequester.isGranted("android.permission.RECORD_AUDIO")) {
                    callback.onGranted();
                    callback.afterRequest();
                } else {
                    // Request the permission and report the result to the callback
                    PermissionRequester requester = activity.permissionRequester;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    ReactiveStream trigger = ReactiveStream.just(PermissionRequester.TRIGGER);
                    ReactiveSource source = ((ReactiveTransformer) NullChecks.requireNonNull(
                            new PermissionRequester.RequestTransformer(requester, permissions), "composer is null")).apply(trigger);
                    NullChecks.requireNonNull(source, "source is null");
                    // Sources that are not a ReactiveStream are wrapped so subscribe can be called
                    // on either kind.
                    ReactiveStream stream = source instanceof ReactiveStream
                            ? ReactiveHooks.onAssembly((ReactiveStream) source)
                            : ReactiveHooks.onAssembly(new WrappedSourceStream(source));
                    MainActivity.PermissionResultConsumer onNext =
                            new MainActivity.PermissionResultConsumer(activity, callback, "android.permission.RECORD_AUDIO");
                    // Errors go to the default error consumer; completion and subscription need no
                    // handling.
                    ReactiveConsumer onError = ReactiveDefaults.ERROR_CONSUMER;
                    ReactiveAction onComplete = ReactiveDefaults.EMPTY_ACTION;
                    ReactiveConsumer onSubscribe = ReactiveDefaults.emptyConsumer();
                    NullChecks.requireNonNull(onNext, "onNext is null");
                    NullChecks.requireNonNull(onError, "onError is null");
                    NullChecks.requireNonNull(onComplete, "onComplete is null");
                    NullChecks.requireNonNull(onSubscribe, "onSubscribe is null");
                    stream.subscribe(new CallbackObserver(onNext, onError, onComplete, onSubscribe));
                }
                // Dismisses without waiting for the request result; the callbacks refer only to
                // activity, not to this dialog.
                dismiss();
                return;
            default:
        }
    }
}
