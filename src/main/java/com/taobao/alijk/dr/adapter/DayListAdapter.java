/*
 * Lists one row per weekday record, showing its name and its chosen time text, and opens
 * SelectDayTimeActivity when a row is tapped. The constructor casts the context to
 * SelectedTimesProvider and the click handler casts it to Activity, so the hosting context must be
 * both. getView stores the record in the row's tag. The click listener reads it back from there to
 * build the intent, passing along the times the provider already holds for that day.
 */
package com.taobao.alijk.dr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.alijk.dr.activity.SelectDayTimeActivity;
import com.taobao.selvodor.dr.holder.TextViewPair;
import com.taobao.selvodor.dr.parcel.ParcelableWrapper;
import com.taobao.selvodor.dr.parcel.RecordParcel;
import com.taobao.alijk.dr.servicetime.R;

import java.util.ArrayList;
import java.util.List;

public class DayListAdapter extends BaseAdapter{

    private Context context;
    private List<RecordParcel> items = new ArrayList<RecordParcel>();
    /**
     * The same object as context, seen through the provider interface.
     */
    private SelectedTimesProvider callback;

    public DayListAdapter(Context 				context,
    					   List<RecordParcel> 		items) {
    	super();
        this.context = context;
        this.items = items;
        // Throws ClassCastException unless the context implements SelectedTimesProvider.
        this.callback = (SelectedTimesProvider) context;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items != null && items.size()>position)? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewPair pairViewHolder;
        // The holder is kept under a keyed tag, so the row can also carry its record under
        // tag_info without the two overwriting each other.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =  inflater.inflate(R.layout.selvodor_every_weekday_time_result, null);
            TextView whichDay = (TextView)convertView.findViewById(R.id.which_day);
            TextView timeInfo = (TextView)convertView.findViewById(R.id.selected_time);
            pairViewHolder = new TextViewPair(whichDay, timeInfo);
            convertView.setTag(R.id.tag_view_holder, pairViewHolder);
        }else{
        	 pairViewHolder = (TextViewPair)convertView.getTag(R.id.tag_view_holder);
        }
        
        // Out-of-range or null entries return the row unbound, keeping whatever text and record it
        // showed before.
        if(items == null || items.size()<=position || items.get(position) == null){
        	return convertView;
        }
        
        RecordParcel parcel = (RecordParcel)getItem(position);
        if(parcel != null){
        	convertView.setTag(R.id.tag_info, parcel);
        	pairViewHolder.first.setText(parcel.name);
        	pairViewHolder.second.setText(parcel.value);
        }
        
        // A new listener is attached on each bind; it holds no state of its own and finds the
        // record through the view's tag.
        convertView.setOnClickListener(new DayClickListener());
		return convertView;
	}
    
    
    /**
     * Launches the day-time picker for the record stored on the clicked row; a row that was never
     * bound has no record, so the click does nothing.
     */
    private class DayClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			RecordParcel parcel =  (RecordParcel) v.getTag(R.id.tag_info);
			if(parcel != null){
				Intent intent = new Intent(context,  SelectDayTimeActivity.class);
				intent.putExtra("which_day", parcel.name);
				intent.putExtra("day_index", parcel.type);
				// The extra is added only when the provider returns a list, and that list must be
				// an ArrayList for the cast. The day index doubles as the request code, so it must be
				// non-negative for a result to come back.
				if(callback.getSelectedTimes(parcel.type) != null)
					intent.putParcelableArrayListExtra("selected_time", (ArrayList<? extends Parcelable>) callback.getSelectedTimes(parcel.type));
				
				((Activity)context).startActivityForResult(intent,  parcel.type);
			}
			
			
		}
    	
    }

    
    /**
     * Implemented by the hosting context; returns the times already chosen for a day index, and a
     * null result means no selected_time extra is added.
     */
    public interface SelectedTimesProvider{
    	List<ParcelableWrapper> getSelectedTimes(int dayIndex);
    }

}
