/*
 * Wires PermissionDialog's three views into its fields and routes clicks on the close and allow
 * views to onViewClicked, then undoes all of it in unbind.
 */
package com.music.bestequalizer.audiofx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.bestequalizer.audiofx.R;

public class PermissionDialog_ViewBinding implements Unbinder {
    private PermissionDialog target;
    private View closeView;
    private View allowView;

    public PermissionDialog_ViewBinding(final PermissionDialog target, View view) {
        this.target = target;
        // findRequiredView throws if the id is absent from the inflated layout, and the
        // description text goes into that error.
        View closeButton = Utils.findRequiredView(view, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(closeButton, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = closeButton;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View allowButton = Utils.findRequiredView(view, R.id.tv_allow, "field 'mTvAllow' and method 'onViewClicked'");
        target.mTvAllow = Utils.castView(allowButton, R.id.tv_allow, "field 'mTvAllow'", TextView.class);
        allowView = allowButton;
        allowButton.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the dialog's view fields and both listeners so neither side keeps the other
        // reachable; since target is cleared here, unbind must be called at most once.
        target.mIvClose = null;
        target.mTvTitle = null;
        target.mTvAllow = null;
        target = null;
        closeView.setOnClickListener(null);
        closeView = null;
        allowView.setOnClickListener(null);
        allowView = null;
    }
}
