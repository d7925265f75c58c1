/*
 * Fills one syllabus row from a Syllabus: its sort number, its description (bold only while status
 * is 2), and a status-dependent set of visible indicators and text colours. The switch on statuses
 * 1 to 4 picks the layout, and fragment.style chooses between two designs. The codeTwo design
 * shows a right-hand frame whose children the four show*State helpers toggle. The other design
 * hides that frame and uses the separate living indicator, plus a leading image span for status 3.
 * Every bind also attaches a throttled click listener to the start button, built around the row's
 * own Syllabus.
 */
package com.briretec.livestreamer.metting;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.compat.adapter.viewinjector.ViewBinder;
import com.briretec.client.compat.adapter.viewinjector.ViewInjector;
import com.briretec.client.live.module.resource.R;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.livestreamer.view.CenteredImageSpan;

class SyllabusBinder implements ViewBinder<Syllabus> {

  /**
   * Image span placed over the first character of a status 3 row in the non-codeTwo design; every
   * bind uses this same instance.
   */
  final CenteredImageSpan clickSpan;
  final TopicListDialogFragment fragment;

  SyllabusBinder(TopicListDialogFragment fragment, CenteredImageSpan clickSpan) {
    this.fragment = fragment;
    this.clickSpan = clickSpan;
  }

  @Override
  public void bind(Syllabus syllabus, ViewInjector injector) {
    injector.setText2(R.id.ah_live_topic_num, syllabus.sort);

    TextView contentText = (TextView) injector.findView(R.id.ah_live_topic_content);
    // The plain description is set first because the status 3 branch of the non-codeTwo design
    // replaces it with a spanned version, so this line must stay before the switch.
    contentText.setText(syllabus.description);
    // The typeface is set in both branches, so a row is bold only for status 2, whatever the view
    // held before.
    if (syllabus.status == 2) {
      contentText.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      contentText.setTypeface(Typeface.DEFAULT);
    }


    switch (syllabus.status) {
      case 1:
        // In the codeTwo design the living indicator is hidden and the right-hand frame shows the
        // start button; the number and content take the muted 40 and 60 colours.
        if (fragment.style == AHLiveConstants.codeTwo) {
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
          showReadyState(injector);
          injector.setTextColor(R.id.ah_live_topic_num, R.color.ah_color_text_emphasis_40);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ah_color_text_emphasis_60);
        } else {
          // In the other design the number is shown and both the right-hand frame and the living
          // indicator are hidden.
          injector.setVisibility2(R.id.ah_live_topic_num, View.VISIBLE);
          injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
          injector.setTextColor(R.id.ah_live_topic_num, R.color.ah_color_text_emphasis_40);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ah_color_text_emphasis_60);
        }
        break;
      case 2:
        // Status 2 in codeTwo shows the living animation and its text in the frame, and paints
        // both number and content in the main colour.
        if (fragment.style == AHLiveConstants.codeTwo) {
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
          showLivingState(injector);
          injector.setTextColor(R.id.ah_live_topic_num, R.color.ahui_color_main);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ahui_color_main);
        } else {
          // Status 2 in the other design swaps the number for the living indicator.
          injector.setVisibility2(R.id.ah_live_topic_num, View.GONE);
          injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.VISIBLE);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ahui_color_main);
        }
        break;
      case 3:
        if (fragment.style == AHLiveConstants.codeTwo) {
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
          showDoneState(injector);
          injector.setTextColor(R.id.ah_live_topic_num, R.color.ah_color_text_emphasis_40);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ah_color_text_emphasis_40);
        } else {
          injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
          injector.setVisibility2(R.id.ah_live_topic_num, View.VISIBLE);
          injector.setTextColor(R.id.ah_live_topic_num, R.color.ah_color_text_emphasis_40);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ah_color_text_emphasis_40);

          // 内容前加空格，在首字符处放置 span
          SpannableString spannableString = new SpannableString("  " + syllabus.description);
          // The span covers index 0 to 1, only the first of the two added spaces, so the image
          // takes that space and the second one keeps a gap. For a description "Intro" the text
          // becomes "  Intro" with the image at index 0.
          spannableString.setSpan(clickSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          contentText.setText(spannableString);
        }
        break;
      case 4:
        // Status 4 in codeTwo shows the start button restyled as a red end button through
        // showEndedState.
        if (fragment.style == AHLiveConstants.codeTwo) {
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
          showEndedState(injector);
          injector.setTextColor(R.id.ah_live_topic_num, R.color.ahui_color_main);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ahui_color_main);
        } else {
          // Status 4 in the other design shows the living indicator and the main content colour.
          injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
          injector.setVisibility2(R.id.ah_live_topic_state_living, View.VISIBLE);
          injector.setTextColor(R.id.ah_live_topic_content, R.color.ahui_color_main);
        }
        break;
      default:
        // Any other status hides both indicators and leaves the colours and the number's
        // visibility as they were.
        injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
        injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
        break;
    }

    // click start button
    injector.setOnClickListener2(R.id.ah_live_topic_state_right_start, new ClickThrottle.ThrottledClickListener(
        new SyllabusClickListener(this, syllabus)));
  }

  /**
   * Shows the start button inside the frame and hides the living and done views, then gives the
   * button a red background and the end label.
   */
  private void showEndedState(ViewInjector holder) {
    holder.setVisibility2(R.id.ah_live_topic_state_right_frame, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_start, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_gif, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_text, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_done, View.GONE);

    holder.setBackgroundResource2(R.id.ah_live_topic_state_right_start, R.drawable.ah_live_red_shape);
    holder.setText2(R.id.ah_live_topic_state_right_start, "结束");
  }

  /**
   * Same visibility as showEndedState, but the start button's background and text are left
   * untouched.
   */
  private void showReadyState(ViewInjector holder) {
    holder.setVisibility2(R.id.ah_live_topic_state_right_frame, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_start, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_gif, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_text, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_done, View.GONE);
  }

  /**
   * Hides the start button and shows the living animation with its text.
   */
  private void showLivingState(ViewInjector holder) {
    holder.setVisibility2(R.id.ah_live_topic_state_right_frame, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_start, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_gif, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_text, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_done, View.GONE);
  }

  /**
   * Shows only the done view inside the frame.
   */
  private void showDoneState(ViewInjector holder) {
    holder.setVisibility2(R.id.ah_live_topic_state_right_frame, View.VISIBLE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_start, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_gif, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_living_text, View.GONE);
    holder.setVisibility2(R.id.ah_live_topic_state_right_done, View.VISIBLE);
  }
}
