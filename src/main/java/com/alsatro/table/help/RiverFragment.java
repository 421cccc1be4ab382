/*
 * Inflates the fragment_login layout and returns it as this fragment's view.
 */
package com.alsatro.table.help;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsatro.roundtable.reach.R;

public class RiverFragment extends Fragment{
	    /**
	     * Android recreates fragments through this public no-argument constructor.
	     */
	    public RiverFragment(){
	    }
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // An arguments bundle must be set before display; without one getArguments returns
	        // null and this line throws.
	        int position = getArguments().getInt("position");
	        String[] rivers = getResources().getStringArray(R.array.rivers);
	    	
			 View v = inflater.inflate(R.layout.fragment_login, container, false);

	        return v;
	    }

}
