/*
 * Drives a checkable list of time slots split into three sections, each a header row followed by
 * body rows, at positions fixed by static bounds on SelectServiceTimeActivity. Every row is a
 * ParcelableWrapper whose flag is its checked state; header rows hold a ParcelItem and body rows a
 * StringPair. Taps arrive through the ListView's item click listener, which flips flags in the
 * list, keeps header and body flags consistent, and then redraws; the checkboxes only mirror the
 * flags. getItems returns the same list the adapter edits, so callers read the selection from the
 * wrappers' flags.
 */
package com.taobao.alijk.dr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.alijk.dr.activity.SelectServiceTimeActivity;
import com.taobao.selvodor.dr.holder.ItemViewHolder;
import com.taobao.selvodor.dr.holder.SelectAllViews;
import com.taobao.selvodor.dr.parcel.ParcelItem;
import com.taobao.selvodor.dr.parcel.ParcelableWrapper;
import com.taobao.selvodor.dr.parcel.StringPair;
import com.taobao.alijk.dr.servicetime.R;
import com.taobao.diandian.util.TaoLog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTimeListAdapter  extends BaseAdapter{

    private Context context;
    List<ParcelableWrapper> items = new ArrayList<ParcelableWrapper>();
    private ListView listView;
    private Map<Integer, View> viewCache =  new HashMap<Integer, View>();
  
    /**
     * Attached to every checkbox before setChecked during binding; it does nothing, so checking a
     * box from code changes no state.
     */
    private NoopCheckedListener checkListener;
    private List<ParcelableWrapper> filteredList;

    public SelectTimeListAdapter(Context 				context,
    					   ListView 				listView,
    					   List<ParcelableWrapper> 	items) {
    	super();
        this.context = context;
        this.listView = listView;
        this.items = items;
        // The adapter registers its own click handler, replacing any item click listener already
        // set on the list view.
        this.listView.setOnItemClickListener(itemClickListener);
        checkListener = new NoopCheckedListener();
    }

    /**
     * Swaps the backing list by reference and redraws; flags already set on the new wrappers are
     * shown as they are.
     */
    public void setItems(final List<ParcelableWrapper> items) {
        this.items = items;
        filteredList = items;
        notifyDataSetChanged();
    }
    
    /**
     * Resets the flag on every row, headers included, so all checkboxes render unchecked after the
     * redraw.
     */
    public void clearSelection(){
    	for(ParcelableWrapper item : items){
    		item.flag = false;
    	}
    	
    	notifyDataSetChanged();
    }
    
    public List<ParcelableWrapper> getItems(){
    	return items;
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
    public int getViewTypeCount() {
    	// Header rows and body rows use different layouts, hence two view types.
    	return 2;
    }

    @Override
    public int getItemViewType(int position) {
    	// Header positions are checked first, so a header index is type 0. Other in-range
    	// positions are type 1, and anything else is INVALID_POSITION (-1).
    	if(	position 	== SelectServiceTimeActivity.sectionOneStart 
    	 || position 	== SelectServiceTimeActivity.sectionTwoStart
    	 || position 	== SelectServiceTimeActivity.sectionThreeStart){
    		return 0;
    	}else if(position 	>=0 && position 	<items.size()){
    		return 1;
    	}
    	return AdapterView.INVALID_POSITION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fallback layout is only returned for rows left unbound below; the builders replace
        // it because it carries no holder tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =  inflater.inflate(R.layout.selvodor_st_day_time_select, null);
        }
        // Null or out-of-range entries return the fallback view unbound.
        if(items == null || items.size()<=position || items.get(position) == null){
        	return convertView;
        }
        TaoLog2.debugTagged("StTimeListAdapter", "getView: " + position);
        int type = getItemViewType(position);
        if(type == AdapterView.INVALID_POSITION){
        	return convertView;
        }
        
        // Each builder keeps the passed view only if its tag is its own holder type, so a recycled
        // header row handed to a body position is re-inflated, and the reverse.
        if(type == 0){
        	convertView = buildTitleView(position, convertView, parent);
        }else if(type == 1){
        	convertView = buildTimeSegView(position, convertView, parent);
        }
        viewCache.put(position, convertView);
        return convertView;
    }

    /**
     * Binds a section header: the title comes from the ParcelItem, a select-all checkbox reflects
     * the header flag, and a divider is hidden for the first section.
     */
    @SuppressWarnings("deprecation")
	private View buildTitleView(int position, View convertView,
			ViewGroup parent) {
    	ParcelableWrapper wrapper = (ParcelableWrapper)items.get(position);
    	SelectAllViews holder;
        // Reuse requires a SelectAllViews tag; a null tag or a body-row holder forces a fresh
        // title layout.
        if (convertView == null || (convertView!=null &&convertView.getTag() == null) || (convertView!= null && !(convertView.getTag() instanceof SelectAllViews))) {
        	TaoLog2.debugTagged("StTimeListAdapter", "will new holder");
        	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =  inflater.inflate(R.layout.selvodor_st_title, null);
            holder = new SelectAllViews();
            holder.selectAllBox = (CheckBox)convertView.findViewById(R.id.select_all);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.summaryView = (TextView)convertView.findViewById(R.id.select_all_text);
            holder.rootView = convertView.findViewById(R.id.title_divider);
            convertView.setTag(holder);
        }else{
        	TaoLog2.debugTagged("StTimeListAdapter", "will get holder");
        	holder = (SelectAllViews)convertView.getTag();
        }
        TaoLog2.debugTagged("StTimeListAdapter", "Holder: " + holder);
        if(holder!=null&&holder.summaryView!=null && holder.selectAllBox!=null&& holder.titleView!=null){
        	String text = context.getResources().getString(R.string.selvodor_st_select_all);
        	holder.summaryView.setText(text);
            // The wrapper is stored on the checkbox, but clicks are handled through the list's
            // item listener.
            holder.selectAllBox.setTag(wrapper);
            holder.selectAllBox.setOnCheckedChangeListener(checkListener);
            
            if(wrapper != null){
                // Header rows must wrap a ParcelItem; any other value type throws
                // ClassCastException here.
                ParcelItem hd = (ParcelItem) wrapper.value;
                holder.titleView.setText(hd.text);
                holder.selectAllBox.setChecked(wrapper.flag);
            	if(holder.rootView!=null){
            		holder.rootView.setVisibility(View.VISIBLE);
            		// Only the header whose extra equals sectionOneStart hides its divider; every
            		// other header shows it.
            		if(wrapper.extra == SelectServiceTimeActivity.sectionOneStart)
            			holder.rootView.setVisibility(View.GONE);
            	}
            	
            	// Checked headers use the gray_333333 color for title and summary, and unchecked
            	// ones use gray_999999.
            	if(wrapper.flag){
            		 holder.titleView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_333333));
            		 holder.summaryView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_333333));
            	}else{
            		  holder.titleView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            		  holder.summaryView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            	}
            }
        }
		return convertView;
	}

	/**
	 * Binds one time slot: its title from the StringPair, a checkbox mirroring the flag, and a
	 * divider.
	 */
	private View buildTimeSegView(int position, View convertView,
			ViewGroup parent) {
    	
    	ParcelableWrapper wrapper =  (ParcelableWrapper)items.get(position);
           
    	TaoLog2.debugTagged("StTimeListAdapter", "buildTimeSegView view:" + convertView);
    	ItemViewHolder holder;
        if (convertView == null || (convertView!=null &&convertView.getTag() == null) ||(convertView!= null && !(convertView.getTag() instanceof ItemViewHolder))) {
        	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =  inflater.inflate(R.layout.selvodor_st_time_seg, null);
            holder = new ItemViewHolder();
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.select);
            holder.titleView = (TextView)convertView.findViewById(R.id.time_seg);
            holder.rootView = convertView.findViewById(R.id.title_divider);
            convertView.setTag(holder);
        }else{
        	TaoLog2.debugTagged("StTimeListAdapter", "instance of " + convertView.getTag().getClass());
        	holder = (ItemViewHolder)convertView.getTag();
        }
        
        if(holder!=null && holder.checkBox!=null&& holder.titleView!=null){
        	if(holder.rootView!=null){
        		holder.rootView.setVisibility(View.VISIBLE);
        		// The divider is hidden when wrapper.extra marks the last body row of section one
        		// or section two.
        		if(	wrapper.extra == SelectServiceTimeActivity.sectionOneBodyEnd 
        		 || wrapper.extra == SelectServiceTimeActivity.sectionTwoBodyEnd)
        			holder.rootView.setVisibility(View.GONE);
        	}
        	
            holder.checkBox.setTag(wrapper);
            holder.checkBox.setOnCheckedChangeListener(checkListener);
            
            // A null pair leaves the title, checkbox and color as the recycled row had them.
            StringPair pair = (StringPair)wrapper.value;
            if(pair != null){
            	  holder.titleView.setText(pair.title);
                  holder.checkBox.setChecked(wrapper.flag);
            	  if(wrapper.flag){
                 		  holder.titleView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_333333));
                 	 }else{
                 		  holder.titleView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_999999));
                 	 }
            }
        }
		return convertView;
	}
    
    
    /**
     * Sets every body row of the section whose header is at groudId, with inclusive bounds; the
     * header's own flag is set by the caller. An id that is not a header position is only logged.
     */
    final void setGroupChecked(int groudId, boolean checked){
    	if(groudId == SelectServiceTimeActivity.sectionOneStart){
    		for(int i=SelectServiceTimeActivity.sectionOneBodyStart;i<SelectServiceTimeActivity.sectionOneBodyEnd+1;i++){
    			setItemChecked(i, checked);
    		}
    	}else if(groudId == SelectServiceTimeActivity.sectionTwoStart){
    		for(int i=SelectServiceTimeActivity.sectionTwoBodyStart;i<SelectServiceTimeActivity.sectionTwoBodyEnd+1;i++){
    			setItemChecked(i, checked);
    		}
    	}else if(groudId == SelectServiceTimeActivity.sectionThreeStart){
    		for(int i=SelectServiceTimeActivity.sectionThreeBodyStart;i<SelectServiceTimeActivity.sectionThreeBodyEnd+1;i++){
    			setItemChecked(i, checked);
    		}
    	}else{
    		TaoLog2.debugTagged("StTimeListAdapter", "Invalid position: " + groudId);
    	}
    }
    
    /**
     * Uses items.get directly, so position must be in range; a null wrapper is skipped.
     */
    private void setItemChecked(int position,  boolean checked){
    	ParcelableWrapper item = items.get(position);
    	if(item != null){
    		item.flag = checked;
    	}
    }
    
    /**
     * Flips one body row, then recomputes its header, so the header flag follows whether the whole
     * section is checked.
     */
    private void toggleItem(int position){
    	if(!isValidPosition(position))
    		return;
    	
    	ParcelableWrapper item = items.get(position);
    	item.flag = !item.flag;
    	
    	updateParentState(position , item.flag);
        
    }
    
    /*
     * 更新group状态是只有在非group状态的item才去更新的，所以其他地方如果非group节点的状态更新要调用此方法
     * 而group节点的状态更新直接更新其parcelable即可
     * @param position item的index
     * @param checked item对应的flag，广义的选中状态
     */
    private void updateParentState(int position, boolean checked){
    	// Picks the section from the position: anything below sectionTwoStart is section one,
    	// otherwise it is the section whose body range contains it. A position outside all three
    	// leaves every bound at 0.
    	int groupStart = 0;
    	int groupLen = 0;
    	int groupPosition = 0;
    	int groupEnd =  0;

        if(position<SelectServiceTimeActivity.sectionTwoStart){//section one
        	groupStart = SelectServiceTimeActivity.sectionOneBodyStart;
            groupEnd = SelectServiceTimeActivity.sectionOneBodyEnd;
            groupLen = SelectServiceTimeActivity.sectionOneLength;
            groupPosition = SelectServiceTimeActivity.sectionOneStart;
           
        } else if(position<=SelectServiceTimeActivity.sectionTwoBodyEnd && position> SelectServiceTimeActivity.sectionOneBodyEnd){
        	groupStart = SelectServiceTimeActivity.sectionTwoBodyStart;
            groupEnd = SelectServiceTimeActivity.sectionTwoBodyEnd;
            groupLen = SelectServiceTimeActivity.sectionTwoLength;
            groupPosition = SelectServiceTimeActivity.sectionTwoStart;
        }else if(position<=SelectServiceTimeActivity.sectionThreeBodyEnd && position> SelectServiceTimeActivity.sectionTwoBodyEnd){
        	groupStart = SelectServiceTimeActivity.sectionThreeBodyStart;
            groupEnd = SelectServiceTimeActivity.sectionThreeBodyEnd;
            groupLen = SelectServiceTimeActivity.sectionThreeLength;
            groupPosition = SelectServiceTimeActivity.sectionThreeStart;
        }
        
        // Checking a row marks the header only when the count of checked body rows equals the
        // section length. For example, if section two's body spans 6 to 9 with length 4 and rows
        // 6, 8 and 9 are already checked, checking row 7 makes checkCount 4 and sets the header
        // flag.
        if(checked){
        	int checkCount = 0;
        	for(int i=groupStart;i<groupEnd+1;i++){
        		  if(isValidPosition(i) && items.get(i).flag){
        			  checkCount++;
          		  }
        	}
        	
        	if(checkCount != 0 && checkCount == groupLen)
        		 items.get(groupPosition).flag = true;
        	
        }else{
        	 // Unchecking a row clears a checked header as soon as one unchecked body row is
        	 // found; an unchecked header is left alone.
        	 ParcelableWrapper parent = items.get(groupPosition);
        	 if(parent.flag){
        		  for(int i=groupStart;i<groupEnd+1;i++){
	        		  if(isValidPosition(i) && !items.get(i).flag){
	        			   parent.flag = false;
	        			   break;
	        			  
	          		  }
	        	  }
        	 }
        }
    }


    /**
     * True for the three header positions only.
     */
    final boolean isGroupPosition(int position){
        return position == SelectServiceTimeActivity.sectionOneStart 
            || position == SelectServiceTimeActivity.sectionTwoStart
            || position == SelectServiceTimeActivity.sectionThreeStart;
    }

    /**
     * Range check used before list access in click handling and parent-state updates.
     */
    final boolean isValidPosition(int position){
        return position>=0 && position<items.size();
    }


   
    
    
    /**
     * Header taps flip the header flag and push it to every body row of that section; body taps
     * flip the row and recompute its header. The full redraw afterwards updates checkboxes and
     * colors from the flags.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> 	l,
                                View 			view,
                                int 			position,
                                long 			id) {
            if(view == null || !isValidPosition(position)){
                TaoLog2.debugTagged("StTimeListAdapter",  "view: " + view + "position: " + position);
                return;
            }

            if(!isGroupPosition(position)) //only in case of  child item, we update the item
                toggleItem(position);
            else{
            	ParcelableWrapper group = items.get(position);
            	group.flag = !group.flag;
                setGroupChecked(position, group.flag);
            }
            notifyDataSetChanged();
        }
    };
    
    private class NoopCheckedListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton 	buttonView,
				                     boolean 			isChecked) {
			
		}
    	
    };
    
  

}
