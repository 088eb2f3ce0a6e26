// Stand-in for the boom menu library (not served here): a button that, tapped, shows one labelled
// button per builder; tapping one reports its index to the listener.
package com.nightonke.boommenu;

public enum ButtonEnum {
    TextInsideCircle
}
