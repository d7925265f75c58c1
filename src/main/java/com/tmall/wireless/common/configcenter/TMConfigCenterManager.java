/*
 * Singleton that keeps the app's configuration modules in sync with a server and serves them to
 * callers by name. An update can start from a foreground-switch broadcast, from ACCS push data or
 * from a direct call with a trigger type. The update runs on the executor, sends a synchronous
 * mtop request carrying the stored data version, client version and trigger, and the listener
 * parses the reply. Parsed modules are applied to the database either incrementally or as a full
 * replacement. After that the LRU cache is cleared, a local broadcast is sent, illegal files are
 * deleted and files are downloaded on Wi-Fi. When the API call fails and degrade is enabled, the
 * same parsing runs on data fetched from a CDN URL.
 */
package com.tmall.wireless.common.configcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.database.TMConfigCenterDataManager;
import com.tmall.wireless.common.configcenter.file.TMConfigFileManager;
import com.tmall.wireless.common.configcenter.network.http.TMFetchConfigDegradeRequest;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigRequest;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponse;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseData;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModuleCatalog;
import com.tmall.wireless.common.configcenter.network.mtop.TMModuleReaction;
import com.tmall.wireless.common.configcenter.utils.TMConfigNetworkUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigPerferenceUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigStringUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared between the broadcast receiver, the executor thread and outside callers.
 * Only isInit is volatile, so only writes to that flag are guaranteed visible across threads.
 */
public class TMConfigCenterManager implements IConfigUpdateSubject {

  //运行时补丁的分发入口
  public static transient IpChange $ipChange;

  //配置更新的本地广播action
  public static final String CONFIG_CENTER_UPDATE_ACTION = "com.tmall.wireless.config.center.action.update";
  //来自accs推送，触发更新
  public static final int GET_DATA_BY_ACCS = 1;
  //强制触发更新
  public static final int GET_DATA_BY_FORCE = 2;
  //来自splash，去触发更新
  public static final int GET_DATA_BY_SPLASH = 3;

  //来自用户切换前后台 or config启动更新
  public static final int GET_DATA_BY_START = 0;

  //所有数据的观察者
  private List<IConfigUpdateObserver> observers = new ArrayList<IConfigUpdateObserver>();
  //是否初始化好
  private volatile boolean isInit = false;

  //启动App的Context
  private Context context;

  //内部的线程Executor
  private ExecutorService executor;
  //数据的获取与更新
  private UpdateConfigDataTask updateConfigDataTask;
  //数据存储管理
  private TMConfigCenterDataManager configDataManager;

  //本地文件的名字path
  private String localFileName = null;
  //是否已经获取到数据
  private boolean isGetData = false;
  //是否启动accs channel
  private boolean enableACCS = false;
  //是否启动降级处理
  private boolean enableDegrade = false;
  //是否自动下载文件
  private boolean enableDownloadFile = true;

  //统计请求触发的类型
  private int triggerType = 0;

  //最近触发是否来自Splash
  private boolean isLastTriggerFromSplash = false;
  //同步锁
  private final Object lockObject = new Object();
  //mtop请求对象
  private Mtop mtop = null;

  //前后台切换的广播接收，切到前台时触发更新
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    // This is a separate patch hook for the anonymous receiver, independent of the outer class's
    // hook.
    public static transient IpChange $ipChange;

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
      // When a runtime patch is installed, the call and its arguments are forwarded to it and the
      // body below is skipped. Each method in this file starts with the same check.
      if ($ipChange != null) {
        $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        return;
      }

      // For example, a splash trigger sets the flag, so every foreground switch is skipped until a
      // background switch clears it. The first foreground switch after that runs an update of type
      // GET_DATA_BY_START.
      String action = intent.getAction();
      //刚由Splash触发过的就不再重复更新
      if ("com.tmall.wireless.action.app_switch_to_foreground".equals(action) && !isLastTriggerFromSplash) {
        updateConfigCenter(GET_DATA_BY_START);
      }
      // Clearing the flag here means that after the app returns from background, the next
      // foreground switch triggers an update again.
      if ("com.tmall.wireless.action.app_switch_to_background".equals(action)) {
        isLastTriggerFromSplash = false;
      }
    }
  };

  //静态单例持有者
  private static final class TMSingletonHolder {
    /**
     * The holder class is initialised by the JVM only when getInstance first touches it, so the
     * instance is created lazily and exactly once.
     */
    public static final TMConfigCenterManager INSTANCE = new TMConfigCenterManager();
  }

  /**
   * The constructor is private, so the holder is the only place an instance is made; all fields
   * keep their declared defaults.
   */
  private TMConfigCenterManager() {
  }

  public static TMConfigCenterManager getInstance() {
    if ($ipChange != null) {
      return (TMConfigCenterManager) $ipChange
          .ipc$dispatch("getInstance.()Lcom/tmall/wireless/common/configcenter/TMConfigCenterManager;", new Object[0]);
    }

    return TMSingletonHolder.INSTANCE;
  }

  /**
   * 通知所有的观察者，数据已经发生了改变
   */
  public void notifyConfigUpdated() {
    if ($ipChange != null) {
      $ipChange.ipc$dispatch("notifyConfigUpdated.()V", new Object[]{this});
      return;
    }

    for (int i = 0; i < this.observers.size(); i++) {
      this.observers.get(i);
    }
  }

  /**
   * 触发更新
   *
   * @param getType 触发类型
   */
  public void updateConfigCenter(int getType) {
    if ($ipChange != null) {
      $ipChange.ipc$dispatch("updateConfigCenter.(I)V", new Object[]{this, new Integer(getType)});
      return;
    }

    //如果没有执行init，就不启动更新
    if (!this.isInit) {
      return;
    }

    // The executor thread reads this shared field later in updateConfigData. A second call before
    // the task runs overwrites it, so the request carries the latest trigger type.
    this.triggerType = getType;

    //外面是否来自Splash触发
    if (getType == GET_DATA_BY_SPLASH) {
      // The receiver checks this flag to skip the foreground update that would otherwise follow a
      // splash-triggered one.
      this.isLastTriggerFromSplash = true;
    }
    //直接通过线程出发更新过程
    this.executor.execute(this.updateConfigDataTask);
  }


  /**
   * 获取数据的string
   *
   * @param name 名字
   * @return 返回string的list
   */
  public ArrayList<String> getAllConfigDataByName(String name) {
    if ($ipChange != null) {
      return (ArrayList<String>) $ipChange.ipc$dispatch("getAllConfigDataByName.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, name});
    }

    // A missing module or a null catalog list gives null. A module with an empty catalog list
    // gives an empty list, so callers must handle both.
    ArrayList<String> result = null;
    TMFetchConfigResponseDataModule module = this.getConfigModuleByName(name);

    //没有找到
    if (module == null || module.catalogList == null) {
      return result;
    }

    result = new ArrayList<String>();
    int length = module.catalogList.size();
    TMFetchConfigResponseDataModuleCatalog catalog;
    for (int index = 0; index < length; index++) {
      // Each catalog's content string is added in catalog order, and a null content is added as
      // null.
      catalog = (TMFetchConfigResponseDataModuleCatalog) module.catalogList.get(index);
      result.add(catalog.content);
    }
    return result;
  }

  /**
   * 根据名字获取数据
   *
   * @param name config的名字
   * @return 返回数据
   */
  private TMFetchConfigResponseDataModule getConfigModuleByName(String name) {

    if ($ipChange != null) {
      return (TMFetchConfigResponseDataModule) $ipChange.ipc$dispatch("getConfigModuleByName.(Ljava/lang/String;)Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseDataModule;", new Object[]{this, name});
    }

    // Without a data manager there is nothing to search, so the lookup returns null instead of
    // failing.
    if (this.configDataManager == null) {
      return null;
    }

    //1. 根据名字去查找数据
    TMFetchConfigResponseDataModule module = this.configDataManager.getModuleItem(name);
    return module;
  }

  /**
   * 通知config center本身数据更新完成了
   */
  private void notifyConfigCenterUpdate() {

    if ($ipChange != null) {
      $ipChange.ipc$dispatch("notifyConfigCenterUpdate.()V", new Object[]{this});
      return;
    }

    // Without a context, neither the local broadcast nor the observer notification below happens.
    if (this.context == null) {
      return;
    }

    // LocalBroadcastManager delivers the intent only within this process, to receivers registered
    // for CONFIG_CENTER_UPDATE_ACTION.
    Intent i = new Intent(CONFIG_CENTER_UPDATE_ACTION);
    LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(this.context);
    broadcast.sendBroadcast(i);
    this.notifyConfigUpdated();
  }

  /**
   * 更新最新的ConfigData数据
   */
  private void updateConfigData() {

    if ($ipChange != null) {
      $ipChange.ipc$dispatch("updateConfigData.()V", new Object[]{this});
      return;
    }

    //1. 获取config里面本地数据的版本
    long dataVersion = TMConfigPerferenceUtils.getDataVersion(this.context);
    String clientVersion = TMConfigPerferenceUtils.getClientVersion(this.context);
    TMFetchConfigRequest request = new TMFetchConfigRequest();
    request.dataVersion = dataVersion;
    request.dataClientVersion = clientVersion;
    // The trigger type is whatever the most recent updateConfigCenter call stored before this task
    // ran.
    request.trigger = this.triggerType;

    //mtop进行api调用，添加监听结果并同步请求
    if (this.mtop != null) {
      // The request is sent synchronously on the executor thread, and its outcome is handled by a
      // new UpdateConfigDataListener. When mtop is null, no request is made and nothing changes.
      this.mtop.build(request, "").addListener(new UpdateConfigDataListener()).syncRequest();
    }
  }

  /**
   * 解析数据文件
   *
   * @param responseData response返回的结果
   */
  private void parseResponseData(@NonNull TMFetchConfigResponseData responseData) {

    if ($ipChange != null) {
      $ipChange.ipc$dispatch("parseResponseData.(Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseData;)V", new Object[]{this, responseData});
      return;
    }

    // Without the manager or its database, the reply is discarded entirely, and even the returned
    // versions are not saved.
    if (this.configDataManager == null || this.configDataManager.databaseManager == null) {
      return;
    }

    //1. 判断是否需要删除本地缓存的文件，当旧版本的客户端不等于新版本的客户端文件的时候
    String oldVersion = TMConfigPerferenceUtils.getClientVersion(this.context);
    // When the stored client version is absent, no files are cleaned. For example, stored "1.0"
    // against a reply of "1.1" deletes every cached file before the module list is examined.
    if (oldVersion != null && !oldVersion.equals(responseData.clientVersion)) {
      TMConfigFileManager.cleanAllFiles(this.context);
    }

    //没有变化，不需要去更新任何数据
    if ((responseData.moduleList == null || responseData.moduleList.size() <= 0)) {
      //2. 检查是否有不合法的文件，删除这些文件
      TMConfigFileManager.deleteIllegalFiles(this.context, this.configDataManager.getIllegalFiles());

      //3. 只有Wifi情况下才去下载文件
      if (TMConfigNetworkUtils.isWifiNetwork(this.context)) {
        // An empty or null module list leaves the database, saved versions and cache untouched and
        // sends no broadcast. Illegal files are still deleted, and on Wi-Fi a download is still
        // attempted.
        this.downloadFile();
      }

      return;
    }

    //3. 保存dataVersion和clientVersion
    TMConfigPerferenceUtils.saveConfigInfo(this.context, responseData.dataVersion, responseData.clientVersion);

    //4. 判断是全量返回还是局部返回
    if (responseData.incremental) {
      //局部更新
      for (TMFetchConfigResponseDataModule item : responseData.moduleList) {
        // The reaction value decides the action: ADD inserts, DELETE removes by name, and REPLACE
        // updates the item. Any other or unknown value falls through to an insert.
        if (TMModuleReaction.ADD == TMModuleReaction.getByValue(item.reaction)) {
          this.configDataManager.databaseManager.addModuleItem(item);
        } else if (TMModuleReaction.DELETE == TMModuleReaction.getByValue(item.reaction)) {
          this.configDataManager.databaseManager.delModuleItem(item.name);
        } else if (TMModuleReaction.REPLACE == TMModuleReaction.getByValue(item.reaction)) {
          this.configDataManager.databaseManager.updateModuleItem(item);
        } else {
          //默认全部插入
          this.configDataManager.databaseManager.addModuleItem(item);
        }
      }
    } else {
      //全量更新
      //1) 删除所有数据库
      this.configDataManager.databaseManager.cleanAll();
      //2) 插入新数据
      List<TMFetchConfigResponseDataModule> addList = responseData.moduleList;
      if (addList != null && addList.size() > 0) {
        this.configDataManager.databaseManager.addModuleList(addList);
      }

    }

    //5. 先去清除lru cache的缓存
    this.configDataManager.cleanLruCache();

    // 设置数据加载成功
    this.configDataManager.setDataLoadSuccess(true);

    //6. 通知config center数据变更
    this.notifyConfigCenterUpdate();

    //7. 去清空文件缓存，根据illegalFiles列表
    TMConfigFileManager.deleteIllegalFiles(this.context, this.configDataManager.getIllegalFiles());

    //8. 最后动态下载对应的文件,只有Wifi情况下面
    if (TMConfigNetworkUtils.isWifiNetwork(this.context)) {
      // Downloading comes last, after the database, cache, broadcast and file clean-up, and runs
      // only on Wi-Fi. On other networks, files are not fetched in this pass.
      this.downloadFile();
    }
  }

  /**
   * 更新配置的任务
   */
  public class UpdateConfigDataTask implements Runnable {

    public static transient IpChange $ipChange;

    public void run() {

      if ($ipChange != null) {
        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
        return;
      }

      // This runs on the executor thread, so the synchronous network call inside updateConfigData
      // does not block the caller of updateConfigCenter.
      Log.d("TMConfigCenter", "update config data");
      //真正的更新配置的任务
      updateConfigData();
    }
  }

  /**
   * 监听获取后台数据的异步更新
   */
  public class UpdateConfigDataListener implements MtopCallback.MtopFinishListener {

    public static transient IpChange $ipChange;

    /**
     * The private constructor means instances come only from the outer class, one per request in
     * updateConfigData.
     */
    private UpdateConfigDataListener() {
    }

    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object arg) {

      if ($ipChange != null) {
        $ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{this, finishEvent, arg});
        return;
      }

      MtopResponse response = finishEvent.getMtopResponse();
      // A successful API response with no byte data does nothing. Only a null or unsuccessful
      // response reaches the degrade branch, and only when enableDegrade is set.
      if (response != null && response.isApiSuccess()) {
        byte[] buffer = response.getBytedata();
        //需要对服务器的返回的数据进行信息更新
        if (buffer != null) {
          try {
            String responseData = new String(buffer, "UTF-8");
            // The body is decoded as UTF-8 and mapped by fastjson onto TMFetchConfigResponse. The
            // nested data.data object is what reaches parseResponseData.
            TMFetchConfigResponse configResponse = (TMFetchConfigResponse) JSON.parseObject(responseData, TMFetchConfigResponse.class);
            if (configResponse != null && configResponse.data != null) {
              //解析服务器返回的数据
              parseResponseData(configResponse.data.data);
            }
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      } else if (enableDegrade) {
        //如果返回是无效的数据，就直接触发降级处理的过程，然后去获取CDN上面的数据
        String url = TMConfigUtils.cdnUrl;
        // The configured CDN URL is used when it is non-empty; otherwise the default for this
        // context is fetched.
        if (TMConfigStringUtils.isEmpty(url)) {
          url = TMConfigUtils.getDefaultCDNUrl(context);
        }
        TMFetchConfigDegradeRequest request = new TMFetchConfigDegradeRequest(context, url);
        // The CDN fetch runs inside this callback. Its result is parsed only if moduleList is
        // non-null, while an empty list still reaches parseResponseData and takes its no-change
        // branch.
        TMFetchConfigResponseData result = request.getConfigCenterResponse();
        if (result != null && result.moduleList != null) {
          parseResponseData(result);
        }
      }
    }
  }

  /**
   * 获取configs数据，返回的数据是JSONArray的格式
   *
   * @param configName 需要获取的config名字
   * @return 返回名字对应的JSONArray
   */
  public JSONArray getConfigDataArray(String configName) {

    if ($ipChange != null) {
      return (JSONArray) $ipChange.ipc$dispatch("getConfigDataArray.(Ljava/lang/String;)Lorg/json/JSONArray;", new Object[]{this, configName});
    }

    // Every return path yields this array, so callers get an empty array, never null, when the
    // manager, module or catalog list is missing.
    JSONArray result = new JSONArray();
    TMFetchConfigResponseDataModule module = null;
    if (this.configDataManager != null) {
      module = this.configDataManager.getModuleItem(configName);
    }

    if (module == null) {
      return result;
    }

    List<TMFetchConfigResponseDataModuleCatalog> catalogList = module.catalogList;
    //检查数据是否合法
    if (catalogList == null) {
      return result;
    }

    // A single catalog whose content is not a JSON object ends the loop, and the elements added
    // before it are kept. For example, catalogs [valid, invalid, valid] yield an array of one
    // element.
    try {
      for (int i = 0; i < catalogList.size(); i++) {
        //将数据加入到JSONObject
        result.put(new JSONObject(catalogList.get(i).content));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * 获取configs数据，返回的数据是JSONObject的格式
   *
   * @param configName 需要获取的configName
   * @return 返回相应的JSONObject
   */
  public JSONObject getConfigDataObject(String configName) {

    if ($ipChange != null) {
      return (JSONObject) $ipChange.ipc$dispatch("getConfigDataObject.(Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{this, configName});
    }

    JSONArray configArray = this.getConfigDataArray(configName);
    if (configArray == null || configArray.length() <= 0) {
      return null;
    }
    // Only the first catalog counts. With two catalogs, the second is ignored, and an empty array
    // or a non-object element gives null.
    Object jsonObject = configArray.opt(0);
    if (jsonObject instanceof JSONObject) {
      return (JSONObject) jsonObject;
    }
    return null;
  }

  /**
   * The data is expected to be a JSON string. Only its boolean "update" is read, and optBoolean
   * treats a missing key as false. When it is true, an update of type GET_DATA_BY_ACCS is
   * requested, which still depends on isInit.
   */
  public void setAccsConfigData(String data) {
    // 注释: 用于accs推送的回调处理

    if ($ipChange != null) {
      $ipChange.ipc$dispatch("setAccsConfigData.(Ljava/lang/String;)V", new Object[]{this, data});
      return;
    }

    // With ACCS disabled, pushed data is ignored entirely; malformed JSON is only printed.
    if (!this.enableACCS) {
      return;
    }

    try {
      JSONObject jsonObject = new JSONObject(data);
      boolean isUpdate = jsonObject.optBoolean("update");
      if (isUpdate) {
        this.updateConfigCenter(GET_DATA_BY_ACCS);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 下载文件到指定path
   */
  private void downloadFile() {

    if ($ipChange != null) {
      $ipChange.ipc$dispatch("downloadFile.()V", new Object[]{this});
      return;
    }

    // File downloads are on by default through enableDownloadFile. They also need a data manager,
    // which builds the list of files to fetch.
    if (!this.enableDownloadFile || this.configDataManager == null) {
      return;
    }

    this.configDataManager.downloadAddFiles();
  }

}
