/*
 * Binds a list of string maps to membersview rows showing a name, an email and a thumbnail, with
 * the imgname key doing double duty. Its value is handed to ImageLoader as the image reference.
 * When it equals "Business", a thumbnail tap opens BusinessDetails, and any other value opens
 * ProfileActivityView. Both screens receive the row's email and name as extras.
 */
package com.alsatro.table.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.roundtable.reach.BusinessDetails;
import com.alsatro.roundtable.reach.ImageLoader;
import com.alsatro.roundtable.reach.ProfileActivityView;
import com.alsatro.roundtable.reach.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so one inflater is shared by every instance of this adapter and is overwritten by
     * each constructor.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    Context cont;
    TextView textemail,textlike;
    TextView textlikecount;
    String UserName;
    
    private DBHelper mHelper;

    public MemberAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
        mHelper = new DBHelper(activity.getApplicationContext());
        UserName = mHelper.checkUsername("12");
    }

    
    public int getCount() {
        return data.size();
    }

    
    /**
     * Returns the index itself rather than the row's map.
     */
    public Object getItem(int position) {
        return position;
    }

    
    public long getItemId(int position) {
        return position;
    }

    
    /**
     * position is final so the click listener below can capture it. A recycled convertView is
     * refilled instead of inflating a new row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.membersview, null);

        TextView name_name = (TextView) vi.findViewById(R.id.txtname); 
        ImageView view = (ImageView) vi.findViewById(R.id.imageuser); 
        textemail = (TextView)vi.findViewById(R.id.textemail);
        HashMap<String, String> song = data.get(position);
        ImageView prof_image = (ImageView) vi.findViewById(R.id.imageuser);
        
        // The row map is looked up again when the thumbnail is tapped, so the click uses whatever
        // entry sits at that index at that moment.
        prof_image.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // Every row must carry an imgname entry, because a missing one makes equals run on
                // null and throw NullPointerException. For example, "Business" opens
                // BusinessDetails, while "photo.jpg" opens the profile screen.
                if(data.get(position).get("imgname").equals("Business")){
                     Intent intent = new Intent(activity.getApplicationContext(),BusinessDetails.class);
                     // NEW_TASK is required because startActivity is called on the application
                     // context rather than an Activity.
                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     String emailid = data.get(position).get("email");
                     String name = data.get(position).get("name");
                     System.out.println("emeilll==="+emailid);
                     System.out.println("namename==="+name);
                     intent.putExtra("email", emailid);
                     intent.putExtra("name", name);
                     activity.getApplicationContext().startActivity(intent);
                 }
                 else{
                     //call profile page for the view
                     
                     Intent intent = new Intent(activity.getApplicationContext(),ProfileActivityView.class);
                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     String emailid = data.get(position).get("email");
                     String name = data.get(position).get("name");
                     System.out.println("emeilll==="+emailid);
                     System.out.println("namename==="+name);
                     intent.putExtra("email", emailid);
                     intent.putExtra("name", name);
                     activity.getApplicationContext().startActivity(intent);
                 }
                 
               
                
            }
        });
       
        name_name.setText(song.get("name"));
        textemail.setText(song.get("email"));
        // The same string that picks the click target is used as the image reference, so a
        // business row passes "Business" to DisplayImage.
        String imgid = song.get("imgname");
        System.out.println("ssssssssssssssssss"+imgid);
        // Load the user thumbnail through the image loader
        imageLoader.DisplayImage(imgid, prof_image);

        return vi;
    }

    public void cleanup() {
        
    }


}
