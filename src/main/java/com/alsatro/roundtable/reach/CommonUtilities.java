package com.alsatro.roundtable.reach;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
     
    
    static final String SENDER_ID = "YOUR_SENDER_ID"; // Place here your Google project id
 
    static final String EXTRA_MESSAGE = "message";
 
    static final String DISPLAY_MESSAGE_ACTION =
            "com.ilion.android.reachaccountant.DISPLAY_MESSAGE";
     
   
    // tag name for the log display on your logcat
    static final String TAG = "AndroidHive GCM";
     
   
    
    static  void displayMessage(Context context, String message)
    {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
   
}
