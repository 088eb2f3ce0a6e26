// Stand-in for the boom menu library (not served here): a button that, tapped, shows one labelled
// button per builder; tapping one reports its index to the listener.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder {
    public abstract BoomButton build(Context context);
}
