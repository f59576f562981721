/*
 * Lists the subscription packs IAPHelper asks the store about, each id built from the package
 * name.
 */
package com.facebook.adx.iap;

import android.content.Context;

import java.util.Locale;

public enum VipPack {
    MONTHLY;

    /** The app's package name and the pack, e.g. com.example.app.monthly. */
    public String getSkuId(Context context) {
        return context.getPackageName() + "." + name().toLowerCase(Locale.ROOT);
    }
}
