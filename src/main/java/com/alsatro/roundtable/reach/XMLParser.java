package com.alsatro.roundtable.reach;

/**
 * Kept for the screens that create one; the feeds are read as JSON.
 */
public class XMLParser {
}
