/*
 * Binds a list of string maps to rows of the membersview layout, each showing a name, an email and
 * a thumbnail fetched through ImageLoader. getCount sizes the list from the backing ArrayList, and
 * getView fills a recycled or newly inflated row for a position. Tapping a row's thumbnail opens
 * ProfileActivityView with that row's email and name passed as extras.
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
import com.alsatro.roundtable.reach.ImageLoader;
import com.alsatro.roundtable.reach.ProfileActivityView;
import com.alsatro.roundtable.reach.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LikeMemberAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so one inflater is shared by every instance of this adapter and is replaced each
     * time a constructor runs.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    Context cont;
    TextView textemail,textlike;
    TextView textlikecount;
    String UserName;
    
    private DBHelper mHelper;

    /**
     * The list is held by reference, not copied here, so later changes to it appear the next time
     * getView is called.
     */
    public LikeMemberAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
     * A recycled convertView is filled again instead of inflating a new row. Each row map is read
     * by the keys name, email and image.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.membersview, null);

        TextView name_name = (TextView) vi.findViewById(R.id.txtname); 
        ImageView view = (ImageView) vi.findViewById(R.id.imageuser); 
        textemail = (TextView)vi.findViewById(R.id.textemail);
        HashMap<String, String> song = data.get(position);
        ImageView prof_image = (ImageView) vi.findViewById(R.id.imageuser);
        
        // The listener calls data.get(position) when tapped, not when bound, so it reads whatever
        // entry sits at that index at click time.
        prof_image.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                //call profile page for the view
                            
                Intent intent = new Intent(activity.getApplicationContext(),ProfileActivityView.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String emailid = data.get(position).get("email");
                String name = data.get(position).get("name");
                System.out.println("emeilll==="+emailid);
                System.out.println("namename==="+name);
                intent.putExtra("email", emailid);
                intent.putExtra("name", name);
                activity.getApplicationContext().startActivity(intent);
                
            }
        });
       
        name_name.setText(song.get("name"));
        textemail.setText(song.get("email"));
        System.out.println("ssssssssssssssssss"+song.get("image"));
        // Load the user thumbnail through the image loader
        imageLoader.DisplayImage(song.get("image"), prof_image);

        return vi;
    }

    public void cleanup() {
        
    }


}
