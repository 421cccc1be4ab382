package com.alsatro.table.help;

/**
 * Holds constants shared by classes in this package.
 */
public final class CommonUtilities {

    /** Google project id used as the GCM sender id. */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
