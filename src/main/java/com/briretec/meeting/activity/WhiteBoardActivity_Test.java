/*
 * Empty activity that adds nothing to what it inherits from AHBaseActivity.
 */
package com.briretec.meeting.activity;

import com.briretec.client.base.AHBaseActivity;

public class WhiteBoardActivity_Test extends AHBaseActivity {
}
