/*
 * Fixed integer resource ids for the upgrade and result screens, with view ids in Id and layouts
 * in Layout2. Each value must equal the id that the app's resource build assigns to the named
 * resource, or lookups find the wrong view or none.
 */
package com.uc.tinker.upgrade;

public final class TinkerResources {
  public static final class Id {
	public static final int update_tips = 2131301591;	//R.id.update_tips
	public static final int cancel_button = 2131298370;	//R.id.cancel_button
	public static final int update_progress = 2131301589;	//R.id.update_progress

	public static final int result_layout = 2131300450;	//R.id.result_layout
	public static final int deploy_info_textView = 2131298771;	//R.id.deploy_info_textView
	public static final int deploy_result_textView = 2131298772;	//R.id.deploy_result_textView
	public static final int item_info_textView = 2131299408;	//R.id.item_info_textView
	public static final int item_result_textView = 2131299411;	//R.id.item_result_textView
	public static final int result_finish_button = 2131300449;	//R.id.result_finish_button
  }

  public static final class Layout2 {
	public static final int activity_tinker_upgrade = 2131492919;	//R.layout.activity_tinker_upgrade
	public static final int upgrade_result = 2131494323;	//R.layout.upgrade_result
  }
}
