/*
 * Bridges Activity.requestPermissions to RxJava. RequestTransformer turns each upstream item into
 * a request and returns a subject that stays silent until the activity forwards its result to
 * onRequestPermissionsResult. That method then emits whether all permissions were granted, and
 * completes. Only one request is tracked, in pending.
 */
package com.music.hero;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class PermissionRequester {
    public static final Object TRIGGER = new Object();
    private static final int REQUEST_CODE = 42;
    private final Activity activity;
    /**
     * The subject of the request in flight; a newer request replaces it, and it is cleared once
     * answered so a repeated result is ignored.
     */
    private PublishSubject<Boolean> pending;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PublishSubject<Boolean> result = pending;
        // Results with another request code, or with nothing waiting, are dropped.
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        // Cleared before emitting, so a subscriber that starts another request inside onNext keeps
        // its new subject.
        pending = null;
        // An empty array, as Android sends for an interrupted request, counts as denied; otherwise
        // all must be granted, e.g. {0, -1} gives false.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onComplete();
    }

    /** Each upstream item requests the permissions; emits true when all were granted, then completes. */
    public static class RequestTransformer implements ObservableTransformer<Object, Boolean> {
        private final PermissionRequester requester;
        private final String[] permissions;

        public RequestTransformer(PermissionRequester requester, String[] permissions) {
            this.requester = requester;
            this.permissions = permissions;
        }

        @Override
        public ObservableSource<Boolean> apply(Observable<Object> upstream) {
            return upstream.flatMap(item -> {
                // Returned to flatMap, which subscribes before the asynchronous answer can arrive,
                // so the later onNext is not missed.
                PublishSubject<Boolean> result = PublishSubject.create();
                requester.pending = result;
                requester.activity.requestPermissions(permissions, REQUEST_CODE);
                return result;
            });
        }
    }
}
