/*
 * Builds a new list of five toolbar items on every call, in the order close, filter, camera
 * switch, speed change and publish. Only the close item gets a drawable resource, and only the
 * publish item is switched to text mode; the numeric arguments are passed to ALHToolBar.ToolItem
 * as given.
 */
package com.briretec.video.framework.model.camera;

import com.briretec.video.AppResources;
import com.briretec.video.framework.view.ALHToolBar;

import java.util.ArrayList;
import java.util.List;

public class ToolBarItems {

	public static List<ALHToolBar.ToolItem> createToolBarItems(){
		List<ALHToolBar.ToolItem> toolItems = new ArrayList<>();

		ALHToolBar.ToolItem closeItem = new ALHToolBar.ToolItem(AppResources.drawable.close_icon,-1,1021,32,32);
		ALHToolBar.ToolItem filterItem = new ALHToolBar.ToolItem(-1,-1,-1,32,32);
		ALHToolBar.ToolItem cameraSwitchItem = new ALHToolBar.ToolItem(-1,-1,-1,32,32);
		ALHToolBar.ToolItem changeSpeedItem = new ALHToolBar.ToolItem(-1,-1,-1,32,32);
		ALHToolBar.ToolItem publishItem = new ALHToolBar.ToolItem(-1,-1,1033,25,25);
		publishItem.setTextMode(true);

		toolItems.add(closeItem);
		toolItems.add(filterItem);
		toolItems.add(cameraSwitchItem);
		toolItems.add(changeSpeedItem);
		toolItems.add(publishItem);

		return toolItems;
	}

}
