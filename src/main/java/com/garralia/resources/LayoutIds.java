/*
 * Holds integer identifiers for the layouts used by the directory browser: the browser screen, its
 * rows and the file list rows.
 */
package com.garralia.resources;

/**
 * Layout resource identifiers.
 */
public final class LayoutIds {
    public static final int directorybrowserlistview = 2130903041;
    public static final int directorybrowserlistviewitem = 2130903042;
    public static final int filebrowserdirrow = 2130903043;
    public static final int filebrowserlistview = 2130903044;
    public static final int filebrowserrow = 2130903045;
}
