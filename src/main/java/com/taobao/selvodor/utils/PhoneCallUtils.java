/*
 * Dials phone numbers and adds one contact defined in resources. requestCall splits a
 * comma-separated string and passes it to requestDial. The varargs form of requestDial shows a
 * chooser for several numbers, and the single-number form opens a tel: URI. addContactSelvodor
 * asks checkSelvodorContact, which reads a SharedPreferences flag and then queries the contacts
 * provider, and calls addContacts only if neither finds the number. A successful add or a found
 * number records the flag through saveSelvodorContact. When $ipChange is set, methods forward to
 * its ipc$dispatch instead.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.uihelper.HoloAlertBuilderFactory;

public class PhoneCallUtils {

	public static void requestCall(Activity activity, String tel) {
		if (null != $ipChange) {

			 $ipChange.ipc$dispatch("requestCall.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[] { activity, tel });

		} else

		{
			// A null or finishing activity, or a null or empty string, returns without showing any
			// UI.
			if (null == activity || activity.isFinishing() || null == tel || TextUtils.isEmpty(tel)) {
				return;
			}
			// split drops trailing empty strings, so "123," yields one number and is dialled
			// directly, while "123,456" yields two and opens the chooser.
			String[] numbers = tel.split(",");
			if (numbers.length > 1) {
				requestDial(activity, numbers);
			} else if (numbers.length > 0) {
				requestDial(activity, numbers[0]);
			}

		}

	}

	public static void requestDial(final Activity activity, String tel) {
		if (null != $ipChange) {

			 $ipChange.ipc$dispatch("requestDial.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[] { activity, tel });

		} else

		{
			if (!TextUtils.isEmpty(tel)) {
				try {
					// Hands the tel: URI to whichever activity handles ACTION_VIEW. If
					// startActivity throws, for example because nothing can handle it, the catch
					// shows the number in a dialog instead, and a failure there only prints its
					// stack trace.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + tel));
					activity.startActivity(i);
				} catch (Exception e) {
					try {
						AlertDialog.Builder alertDialog = HoloAlertBuilderFactory.createStylizedBuilder(activity);
						alertDialog.setMessage("无法自动转到拨号应用，请拨打 " + tel).create().show();
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			} else {
				// TextUtils.isEmpty is also true for null, so a null number shows this toast too.
				MessageUtils.showToast("暂无电话");
			}
		}

	}

	public static void requestDial(final Activity activity, final String... tel) {
		if (null != $ipChange) {

			 $ipChange.ipc$dispatch("requestDial.(Landroid/app/Activity;[Ljava/lang/String;)V", new Object[] { activity, tel });

		} else

		{
			// A null or empty array returns silently.
			if (tel == null || tel.length <= 0)
				return;

			if (tel.length > 1) {
				AlertDialog.Builder alertDialog = HoloAlertBuilderFactory.createStylizedBuilder(activity);
				// The list labels are the numbers themselves, and which is the tapped index into
				// tel, so tapping the second row dials tel[1].
				alertDialog.setTitle("选择号码").setItems(tel, new DialogInterface.OnClickListener() {
					public static transient IpChange $ipChange;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != $ipChange) {

							 $ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[] { this, dialog, which });

						} else

						{
							String tele = tel[which];
							// A single String argument resolves to the non-varargs overload,
							// because Java tries it before varargs, so this does not reopen the
							// chooser.
							PhoneCallUtils.requestDial(activity, tele);
						}

					}
				}).create().show();

			} else {
				PhoneCallUtils.requestDial(activity, tel[0]);
			}
		}

	}

	/**
	 * Preferences file whose keys are "phonenum_insert" plus a number, each set true once that
	 * number is known to be in the contacts.
	 */
	private static final String SELVODOR_SP_PHONENUM_INSERT = "selvodor_phonenum_insert";

	public static void addContactSelvodor(Context c) {
		if (null != $ipChange) {

			 $ipChange.ipc$dispatch("addContactSelvodor.(Landroid/content/Context;)V", new Object[] { c });

		} else

		{
			// Both the check and the insert use the same number, read from the string resources.
			String phone = c.getString(R.string.jk_phone_num);
			String name = c.getString(R.string.jk_phone_name);
			boolean hasInsert = checkSelvodorContact(c, phone);
			if (!hasInsert)
				addContacts(c, name, phone);
		}

	}

	public static void addContacts(Context c, String name, String phone) {
		if (null != $ipChange) {

			 $ipChange.ipc$dispatch("addContacts.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { c,
					name, phone });

		} else

		{
			try {
				// 创建一个空的ContentValues
				ContentValues values = new ContentValues();
				Uri uri;
				// An empty raw contact is inserted first, because the name and phone rows are data
				// rows that must carry its id.
				uri = Uri.parse("content://com.android.contacts/raw_contacts");
				ContentResolver resolver = c.getContentResolver();

				// 向RawContacts.CONTENT_URI空值插入，
				// 先获取Android系统返回的rawContactId
				// 后面要基于此id插入值

				Uri rawContactUri = resolver.insert(uri, values);
				long rawContactId = ContentUris.parseId(rawContactUri);
				// Clearing before each reuse keeps columns from the previous row out of the next
				// insert.
				values.clear();

				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

				// 内容类型
				values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

				// 联系人名字
				values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);

				// 向联系人URI添加联系人名字

				uri = Uri.parse("content://com.android.contacts/data");
				resolver.insert(uri, values);
				values.clear();

				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

				values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

				// 联系人的电话号码
				values.put(ContactsContract.CommonDataKinds.Phone.TYPE, "2");
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);

				// The phone row goes to the same data URI as the name row and is linked by the
				// same RAW_CONTACT_ID.
				resolver.insert(uri, values);

				// The flag is set only after all three inserts return normally. Any exception
				// skips it and is swallowed, including the one the provider raises when contacts
				// write permission is missing.
				saveSelvodorContact(phone);
			} catch (Exception e) {
				// 添加失败时静默忽略
			}
		}

	}

	public static boolean checkSelvodorContact(Context c, String phoneNum) {

		if (null != $ipChange) {

			return (Boolean) $ipChange.ipc$dispatch("checkSelvodorContact.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[] { c,
					phoneNum });

		} else

		{
			// The flag is read from the application's preferences, not from c, so it is the same
			// whatever context is passed.
			SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences(SELVODOR_SP_PHONENUM_INSERT,
					Context.MODE_PRIVATE);
			boolean hasInsert = sp.getBoolean("phonenum_insert" + phoneNum, false);
			if (hasInsert)
				return true;
			try {
				// Reached only when no flag is cached; the phones filter path looks up contact
				// phone entries for phoneNum.
				Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNum);
				ContentResolver resolver = c.getContentResolver();
				Cursor cursor = resolver.query(uri, new String[] { Phone.DISPLAY_NAME }, null, null, null);
				// A match caches the flag, so later checks skip the provider query.
				if (null != cursor && cursor.getCount() > 0) {
					cursor.close();
					saveSelvodorContact(phoneNum);
					return true;
				} else {
					cursor.close();
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Errors count as already present, which stops addContactSelvodor from inserting.
				return true;
			}
		}

	}

	private static void saveSelvodorContact(String num) {
		if (null != $ipChange) {

			 $ipChange.ipc$dispatch("saveSelvodorContact.(Ljava/lang/String;)V", new Object[] { num });

		} else

		{
			SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences(SELVODOR_SP_PHONENUM_INSERT,
					Context.MODE_PRIVATE);
			// commit writes synchronously, so the flag is stored before the method returns.
			sp.edit().putBoolean("phonenum_insert" + num, true).commit();
		}

	}

	public static transient IpChange $ipChange;
}
