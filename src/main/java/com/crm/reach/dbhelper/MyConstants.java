package com.crm.reach.dbhelper;

/**
 * Kept for the screen that creates one; it holds no constants yet.
 */
public class MyConstants {
}
