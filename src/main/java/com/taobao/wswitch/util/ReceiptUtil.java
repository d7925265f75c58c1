/*
 * Keeps a short list of ReceiptInfo records in memory and mirrors it to a pipe-delimited text file
 * in an app-specific directory. init must run first: it resolves the file path once and loads any
 * stored lines. Until then, addReceipt, clear, write and the JSON getter return without effect.
 * Each change rewrites the whole file through encode and write. getAndClearReceiptInfoListInJson
 * hands the list out as JSON, then empties both the list and the file.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.model.ReceiptInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

public class ReceiptUtil {

	/**
	 * Replaced by the path from CCFileUtil in init; this value stays only if that lookup throws.
	 */
	private static String DIR = "wswitch3";

	private static String FILE = "/receipt.d";

	private static List<ReceiptInfo> receiptInfoList = null;

	/**
	 * Set before loading, so a later init returns at once even if the first one could not read the
	 * file.
	 */
	private static boolean inited = false;

	public static transient IpChange $ipChange;

	public synchronized static String getAndClearReceiptInfoListInJson(){

		// When $ipChange is set, each method here passes the call and its arguments to it and
		// skips the body below.
		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("getAndClearReceiptInfoListInJson.()Ljava/lang/String;", new Object[]{});
		}

		String result = null;
		// Returns null before init, when nothing is stored, or when serialisation throws; in that
		// last case the list is kept.
		if (inited && receiptInfoList != null && !receiptInfoList.isEmpty()) {
			try {
				String jsonStr = JSON.toJSONString(receiptInfoList);
				// Serialised first because clear empties this same list and rewrites the file.
				clear();
				result = jsonStr;
			} catch(Exception e) {

			}
		}
		return result;
	}

	public synchronized static void init(Context context, String appKey){

		if ($ipChange != null) {
			$ipChange.ipc$dispatch("init.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context,appKey});
			return;
		}

		if (inited)
			return;
		inited = true;

		try {
			DIR = CCFileUtil.getFilePath(context, appKey);
			File dir = new File(DIR);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// FILE still starts with its slash here, so the result is the directory path followed
			// by /receipt.d.
			FILE = dir.getAbsolutePath() + FILE;
		} catch(Exception e) {
			TBSdkLog.w("wswitch.ReceiptUtil", "[init]mkdir " + DIR + " failed ", e);
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(FILE);

			// Created only once the file opens; if the file is missing, the list stays null until
			// addReceipt creates it.
			receiptInfoList = new ArrayList<ReceiptInfo>();

			String line = "";
			BufferedReader br = new BufferedReader(new InputStreamReader(fis,"UTF-8"));
			int c = 200;
			try{
				while (br.ready() && line != null && c-- > 0){
					line = br.readLine();
					if (!StringUtils.isBlank(line)) {
						// Lines are g|v|t|i|e as encode writes them. split drops trailing empty
						// strings, so a line like a|1|2|3| gives four parts and is skipped.
						String[] parts = line.split("\\|");
						if (parts.length >= 5) {
							ReceiptInfo receiptInfo = new ReceiptInfo();
							receiptInfo.g = parts[0];
							receiptInfo.v = EntityHelper.toLong(parts[1], null);
							receiptInfo.t = EntityHelper.toLong(parts[2], null);
							receiptInfo.i = EntityHelper.toLong(parts[3], null);
							receiptInfo.e = parts[4];
							
							receiptInfoList.add(receiptInfo);
					    }
					}
				}
			} catch (Exception e){
				TBSdkLog.w("wswitch.ReceiptUtil", "[init]decode file " + FILE + " failed ", e);
			} finally {
				try{
					br.close();
				}catch(IOException e){}
			}
		} catch(Exception e) {
			TBSdkLog.w("wswitch.ReceiptUtil",  "[init] open  Receipt file error.---"+e.getMessage());
		} finally {
			if(fis != null){
				try{
					fis.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Joins one line per non-null record with newlines, with none at the end, and stops after ten
	 * records. A null or empty list gives null, which write turns into an empty file.
	 */
	private static String encode(List<ReceiptInfo> receiptInfos) {

		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("encode.(Ljava/util/List;)Ljava/lang/String;", new Object[]{receiptInfos});
		}

		String result = null;
		if (receiptInfos != null && !receiptInfos.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			int c = 10;
			for(ReceiptInfo r : receiptInfos){
				if (c <= 0)
					break;
				if (r != null) {
					if (sb.length() > 0)
						sb.append("\n");
					sb.append(r.g).append("|").append(r.v).append("|")
							.append(r.t).append("|").append(r.i).append("|")
							.append(r.e);
					c--;
				}
			}
			result = sb.toString();
		}
		return result;
	}


	public synchronized static void addReceipt(ReceiptInfo receiptInfo) {

		if ($ipChange != null) {
			$ipChange.ipc$dispatch("addReceipt.(Lcom/taobao/wswitch/model/ReceiptInfo;)V", new Object[]{receiptInfo});
			return;
		}

		if (!inited || receiptInfo == null) {
			return;
		}
		if (receiptInfoList == null) {
			receiptInfoList = new ArrayList<ReceiptInfo>();
		}
		// Caps the list at ten by dropping the oldest entry before appending.
		if (receiptInfoList.size() >= 10) {
			receiptInfoList.remove(0);
		}
		receiptInfoList.add(receiptInfo);
		write(encode(receiptInfoList));
	}

	public synchronized static void clear(){

		if ($ipChange != null) {
			$ipChange.ipc$dispatch("clear.()V", new Object[]{});
			return;
		}

		if (inited && receiptInfoList != null && !receiptInfoList.isEmpty()) {
			receiptInfoList.clear();
			write(encode(receiptInfoList));
		}
	}

	private synchronized static void write(String content) {

		if ($ipChange != null) {
			$ipChange.ipc$dispatch("write.(Ljava/lang/String;)V", new Object[]{content});
			return;
		}

		if (!inited)
			return;
		FileOutputStream fos = null;
		// Null content truncates the file to zero bytes.
		if (content == null)
			content = "";
		try {
			// Opened without append, so the previous contents are replaced.
			fos = new FileOutputStream(FILE);
			byte[] contentBytes = content.getBytes("UTF-8");
			fos.write(contentBytes);
			fos.flush();
		} catch(Exception e) {
			TBSdkLog.w("wswitch.ReceiptUtil", "[write]save file " + FILE + " failed ", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
