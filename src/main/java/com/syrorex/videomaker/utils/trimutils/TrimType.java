/*
 * Lists the trim modes a trim request can be set to.
 */
package com.syrorex.videomaker.utils.trimutils;

public enum TrimType {
    DEFAULT,
    FIXED_DURATION,
    MIN_DURATION,
    MIN_MAX_DURATION
}
