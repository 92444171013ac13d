/*
 * Holds integer identifiers for views looked up by the browser: the list views, the select and
 * cancel buttons, the bottom layout, and the three text fields of a list row.
 */
package com.garralia.resources;

/**
 * View resource identifiers.
 */
public final class ViewIds {
    public static final int cancelDirectoryButton = 2131230731;
    public static final int directoryBottomLayout = 2131230729;
    public static final int directoryBrowserListView = 2131230728;
    public static final int fileBrowserListView = 2131230733;
    public static final int selectDirectoryButton = 2131230730;
    public static final int text1 = 2131230732;
    public static final int text2 = 2131230734;
    public static final int text3 = 2131230735;
}
