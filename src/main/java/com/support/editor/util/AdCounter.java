/*
 * Holds one static int that any class may read or set.
 */
package com.support.editor.util;

/**
 * This counts the actions after which an interstitial may show, across all screens.
 */
public class AdCounter {
    public static int count;
}
