/*
 * Shows a fixed-width dialog asking for the microphone permission, with a close button and an
 * allow button whose clicks reach onViewClicked through the binding class. Close only dismisses;
 * allow either reports an already granted RECORD_AUDIO permission to the owning MainActivity at
 * once, or starts a request through the activity's PermissionRequester and lets a
 * PermissionResultConsumer deliver the outcome later. Showing the dialog also records in
 * preferences that the app is no longer on its first start.
 */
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
import com.music.hero.PermissionRequester;
import com.music.hero.PrefUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource;
import io.reactivex.plugins.RxJavaPlugins;

public class PermissionDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_allow)
    TextView mTvAllow;
    private MainActivity activity;

    public PermissionDialog(Context context) {
        super(context, 0);
        // The context must be a MainActivity or this cast throws ClassCastException; the activity
        // supplies the permission requester and the grant handler.
        activity = (MainActivity) context;
        // Window features must be requested before content is set, which happens later in
        // onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Width is 286/360 of the screen width, e.g. 858 px on a 1080 px wide screen.
        attributes.width = (int) (displayMetrics.widthPixels * 286f / 360);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
        // Written each time the dialog is shown, not just the first time.
        PrefUtils.putBoolean(getContext(), "is_first_start_app", false);
    }

    /**
     * No ids are listed here; PermissionDialog_ViewBinding attaches this method to the close and
     * allow views.
     */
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
                    }
                };
                // Already granted: the callback runs at once and no request is made.
                if (activity.permissionRequester.isGranted("android.permission.RECORD_AUDIO")) {
                    callback.onGranted();
                    callback.afterRequest();
                } else {
                    // Request the permission and report the result to the callback
                    PermissionRequester requester = activity.permissionRequester;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    // A single trigger item starts the request, and the transformer turns it into
                    // the stream of permission results.
                    Observable trigger = Observable.just(PermissionRequester.TRIGGER);
                    ObservableSource source = ObjectHelper.requireNonNull(
                            new PermissionRequester.RequestTransformer(requester, permissions), "composer is null").apply(trigger);
                    ObjectHelper.requireNonNull(source, "source is null");
                    // Sources that are not an Observable are wrapped so subscribe can be called
                    // on either kind.
                    Observable stream = source instanceof Observable
                            ? RxJavaPlugins.onAssembly((Observable) source)
                            : RxJavaPlugins.onAssembly(new ObservableFromUnsafeSource(source));
                    MainActivity.PermissionResultConsumer onNext =
                            new MainActivity.PermissionResultConsumer(activity, callback, "android.permission.RECORD_AUDIO");
                    // Errors go to RxJava's default error consumer, which forwards them to
                    // RxJavaPlugins.onError; completion and subscription need no action.
                    Consumer onError = Functions.ERROR_CONSUMER;
                    Action onComplete = Functions.EMPTY_ACTION;
                    Consumer onSubscribe = Functions.emptyConsumer();
                    ObjectHelper.requireNonNull(onNext, "onNext is null");
                    ObjectHelper.requireNonNull(onError, "onError is null");
                    ObjectHelper.requireNonNull(onComplete, "onComplete is null");
                    ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                    // Subscribing starts the request; results arrive later in
                    // PermissionResultConsumer, which holds the callback so onGranted can reach
                    // the activity.
                    stream.subscribe(new LambdaObserver(onNext, onError, onComplete, onSubscribe));
                }
                // The dialog closes right after the check or request starts, without waiting for
                // the result.
                dismiss();
                return;
            default:
        }
    }
}
