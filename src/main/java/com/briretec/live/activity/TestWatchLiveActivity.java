/*
 * Test screen that opens a live-watching scene for the roomId passed in its intent. onCreate
 * builds an AHLiveWatcherScene and attaches it to this activity. It then sets up a one-button
 * grid, registers the player and chat components on their layers and adds the scene view to the
 * layout. It calls joinLive only after all of that. Tapping the scene view hides the soft
 * keyboard, the single button opens the online watcher screen for the same room, and onDestroy
 * hands destruction on to the scene.
 */
package com.briretec.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.R;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.live.component.ChatInputComponent;
import com.briretec.live.component.ChatInputEnterComponent;
import com.briretec.live.component.ChatRoomComponent;
import com.briretec.live.component.PlayerComponent;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.briretec.live.view.AHChatInputEnterView;
import com.briretec.live.view.AHChatInputView;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class TestWatchLiveActivity extends AHBaseActivity {

	private String roomId;

	private GridView buttonGrid;
	private ButtonAdapter buttonAdapter;
	private AHLiveWatcherScene watcherScene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showTitleBar("观看直播测试");
		setContentView(R.layout.alirtc_activity_watch_live);

		// A missing extra yields null, and that null is passed to the scene unchanged.
		roomId = getIntent().getStringExtra("roomId");
        watcherScene = new AHLiveWatcherScene("advisory_live", roomId);
        watcherScene.attachActivity(this);
		showNotLoginView();
        // Called only after the components are registered and the scene view is in the layout.
        watcherScene.joinLive(null);
    }

	/**
	 * Runs refreshLoginState and then hideNotLoginView; both look up views by id, so
	 * setContentView must already have run.
	 */
	private void showNotLoginView() {
		refreshLoginState();
		hideNotLoginView();
	}

	/**
	 * Registers four components: the player on LAYER1, the input-enter and input components
	 * together on the bottom-controller layer, and the chat room at the bottom left of the
	 * content. The component views are built with the application context rather than this
	 * activity.
	 */
	private void hideNotLoginView() {

        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER1, new PlayerComponent(this));

        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_BOTTOM_CONTROLLER, new ChatInputEnterComponent(this, new AHChatInputEnterView(GlobalConfig.getApplication())));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_BOTTOM_CONTROLLER, new ChatInputComponent(this, new AHChatInputView(GlobalConfig.getApplication())));
        watcherScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, new ChatRoomComponent(this, new AHChatBoxView(GlobalConfig.getApplication())));

        RelativeLayout container = (RelativeLayout) findViewById(R.id.live_container);
        container.addView(watcherScene.getView());
        // Every tap on the scene view goes to addToTopView and hides the keyboard.
        watcherScene.getView().setOnClickListener(TestWatchLiveActivity::addToTopView);
	}

	/**
	 * HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly; the tapped
	 * view's window token picks the window.
	 */
	private static void addToTopView(View view) {
		InputMethodManager imm = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);//隐藏键盘
	}

	/**
	 * Creates a new adapter holding one button labelled 结束观看 that runs OpenWatcherAction; each
	 * call replaces any earlier adapter.
	 */
	private void refreshLoginState() {
		buttonGrid = (GridView)findViewById(R.id.live_btn_grid_view);
		buttonAdapter = new ButtonAdapter();
		buttonAdapter.addItem(new ButtonItem("结束观看", new OpenWatcherAction(this)));
		buttonGrid.setAdapter(buttonAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scene is torn down after the activity's own onDestroy has run.
		watcherScene.onDestroy();
	}
	/**
	 * Label and action for one grid button; a null action makes the button inert.
	 */
	class ButtonItem {
		public ButtonItem(String s, Runnable r) {
			label = s; action = r;
		}
		String label;
		Runnable action;
	}

	class ButtonAdapter extends BaseAdapter {

		private final List<TestWatchLiveActivity.ButtonItem> items;

		private ButtonAdapter() {
			items = new ArrayList<TestWatchLiveActivity.ButtonItem>();
		}

		public void addItem(TestWatchLiveActivity.ButtonItem item) {
			items.add(item);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Ids equal positions, which stays consistent because items are only ever appended.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			TestWatchLiveActivity.ButtonItem item = (TestWatchLiveActivity.ButtonItem)getItem(i);
			// Recycled views are reused, and the label and a new listener are set on every bind,
			// so a reused button always acts for the item at this position.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.selvodor_adapter_test_item, viewGroup, false);
			}
			Button button = (Button) view.findViewById(R.id.test_case_btn);
			button.setText(item.label);
			button.setOnClickListener(new ButtonClickListener(this, item));
			return view;
		}
	}

}
