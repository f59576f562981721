package com.music.hero;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionRequester {
    public static final Object TRIGGER = new Object();
    private static final int REQUEST_CODE = 42;
    private final Activity activity;
    private CallbackObserver<? super Boolean> pending;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        CallbackObserver<? super Boolean> observer = pending;
        if (requestCode != REQUEST_CODE || observer == null) {
            return;
        }
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        observer.onNext(granted);
        observer.onComplete();
    }

    /** Each upstream item requests the permissions; emits true when all were granted, then completes. */
    public static class RequestTransformer implements ReactiveTransformer<Object, Boolean> {
        private final PermissionRequester requester;
        private final String[] permissions;

        public RequestTransformer(PermissionRequester requester, String[] permissions) {
            this.requester = requester;
            this.permissions = permissions;
        }

        @Override
        public ReactiveSource<Boolean> apply(ReactiveStream<Object> upstream) {
            return observer -> upstream.subscribe(new CallbackObserver<>(item -> {
                requester.pending = observer;
                requester.activity.requestPermissions(permissions, REQUEST_CODE);
            }, observer::onError, ReactiveDefaults.EMPTY_ACTION, subscription -> observer.onSubscribe()));
        }
    }
}
