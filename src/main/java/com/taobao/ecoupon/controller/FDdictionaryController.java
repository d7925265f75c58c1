/*
 * Keeps a local dictionary database in step with the server. onCreate copies the bundled
 * FDdictionary.db asset into the app's database path when no file exists there yet. It then reads
 * the stored version and requests the dictionary with it, and the reply reaches onSuccess through
 * the listener registered on DictionaryBusiness. When the reply's version differs from the one
 * read at start, a background thread rewrites the version row and all dictionary rows through
 * FDdictionaryStorage.
 */
package com.taobao.ecoupon.controller;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.storage.FDdictionaryStorage;
import com.taobao.ecoupon.business.DictionaryBusiness;
import com.taobao.ecoupon.business.out.FDdictionaryItemOutData;
import com.taobao.ecoupon.business.out.FDdictionaryOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class FDdictionaryController implements IRemoteBusinessRequestListener {

    public static transient IpChange $ipChange;


    private DictionaryBusiness mBusiness;
    /**
     * Version read from storage in onCreate. onSuccess compares the server's version with it, and
     * nothing here updates it afterwards.
     */
    private String version;


    /**
     * Used both as the asset name and as the database file name, so the copied file lands where
     * getDatabasePath looks.
     */
    public static final String ASSET_DICTIONARY_NAME = "FDdictionary.db";

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
        } else {
            mBusiness = new DictionaryBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
            //检查本地数据库
            File db = GlobalConfig.getApplication().getApplicationContext().getDatabasePath(ASSET_DICTIONARY_NAME);
            boolean isDBExist = db.exists();
            if (!isDBExist) {
                copyDictionaryToDB();
            }
            // The version read here is sent with the request and kept for the comparison in
            // onSuccess.
            version = FDdictionaryStorage.getInstance().queryVersion();
            mBusiness.getDictionary(version);
        }
    }

    /**
     * 从asset复制db到data/data
     */
    private void copyDictionaryToDB() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("copyDictionaryToDB.()V", new Object[]{this});
        } else {
            // The copy runs on its own thread, and onCreate does not wait for it.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    OutputStream out = null;
                    // Any IOException from opening, creating or copying ends the copy without a
                    // report; the finally block still closes whichever of the two streams was
                    // opened.
                    try {
                        // 获得资源
                        in = GlobalConfig.getApplication().getApplicationContext().getAssets().open(ASSET_DICTIONARY_NAME);
                        // 写入到/data/data路径下
                        File destFile = GlobalConfig.getApplication().getApplicationContext().getDatabasePath(ASSET_DICTIONARY_NAME);
                        // 文件不存在则创建
                        if (!destFile.exists()) {
                            destFile.createNewFile();
                        }
                        out = new FileOutputStream(destFile);
                        // 定义buffer，写入文件
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        // 循环写入
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        // 复制失败时忽略，仅关闭流
                    } finally {
                        // 关闭流
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            });
            thread.start();
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object arrayListInstance, int requestType, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            // Without a hook, a failed request does nothing, and the local database and version
            // stay as they were.
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this,remoteBusiness,arrayListInstance,new Integer(requestType),response});
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object arrayListInstance, int requestType, Object outData) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this,remoteBusiness,arrayListInstance,new Integer(requestType),outData});
        } else {
            // 22：字典请求类型
            if (outData != null && requestType == 22) {
                FDdictionaryOutData data = (FDdictionaryOutData) outData;
                String data_vesion = data.getVersion();
                // A null local version always triggers a download; otherwise only a different
                // string does. For example, local "3" with server "4" downloads, while "4" with
                // "4" skips.
                if (version == null || !version.equals(data_vesion)) {
                    downloadDictionary(data);
                }
            }
        }
    }

    private void downloadDictionary(final FDdictionaryOutData data) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("downloadDictionary.(Lcom/taobao/ecoupon/business/out/FDdictionaryOutData;)V", new Object[]{this,data});
        } else {
            // A reply without a version is dropped before any thread starts.
            if (null == data || null == data.getVersion()) {
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // This local shadows the field, so the rewrite leaves the field version
                    // unchanged.
                    String version = data.getVersion();
                    List<FDdictionaryItemOutData> dictData = data.getDictData();
                    // A null or empty list skips the whole rewrite, so the old version row and
                    // dictionary rows stay in place.
                    if (null != dictData && dictData.size() > 0) {
                        // Order of work: clear and rewrite the version table, then clear the
                        // dictionary table and insert each item.
                        FDdictionaryStorage.getInstance().delete("versionTable");
                        FDdictionaryStorage.getInstance().insertVersion(version);
                        FDdictionaryStorage.getInstance().delete("dictTable");
                        int size = dictData.size();
                        for (int i = 0; i < size; i++) {
                            FDdictionaryItemOutData observData = dictData.get(i);
                            // Null entries are skipped, so the number of inserted rows can be
                            // lower than size.
                            if (null != observData) {
                                StringBuilder builder = new StringBuilder("insert into ");
                                builder.append("dictTable").append(" (");
                                builder.append("stdCode").append(",").append(
                                        "stdName").append(",");
                                builder.append("orderId").append(",").append(
                                        "dictType").append(") ");
                                // Values are bound as parameters rather than joined into the SQL
                                // text. The four args below follow the column order stdCode,
                                // stdName, orderId, dictType.
                                builder.append("values(?,?,?,?);");
                                Object args[] = {observData.getStdCode(), observData.getStdName(), observData.getOrderId(),
                                        observData.getDictType()};
                                FDdictionaryStorage.getInstance().insert(builder.toString(), args);
                            }
                        }
                        // Reached only after a non-empty list has been written.
                        FDdictionaryStorage.getInstance().closeDB();
                    }
                }

            });
            thread.start();
        }
    }
}
