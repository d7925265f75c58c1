/*
 * Keeps one shared instance that holds the user's delivery address list, loaded by a remote
 * business request, and picks the stored address nearest the current location. The pick is
 * broadcast locally under Extra.INTENT_ACTION_MATCH_ADDRESS. doMatching either fetches the list
 * first, when logged in with none loaded, or matches at once; both request callbacks end in
 * startMatching, so a broadcast follows either way. It also stores the last chosen address and a
 * phone list per user name in SharedPreferences, with values passed through encrypt and
 * decryptIfNeed. On a logout event from EventBus it clears the list and selection and rebroadcasts
 * the bare location.
 */
package com.taobao.selvodor.uihelper;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.AddressHelperBusiness;
import com.taobao.selvodor.config.ConfigReader;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.model.DeliveryAddress;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.MapUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.network.response.PageData;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.mobile.dipei.zipttid.StringXOR;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Desc: 维护用户收发货地址列表
 */
public class AddressHelper implements RequestListener {

  private static final String TAG = "AddressHelper";
  private static final String ENC_KEY = "AddressHelper";
  private static final String ENC_PREFIX = "Encrypted:";

  /**
   * Created once by i(), which also registers it with the default EventBus so that onEvent
   * receives login events.
   */
  private static AddressHelper mInstance;
  /**
   * Null means not loaded; doMatching uses that to decide whether a fetch is needed before
   * matching.
   */
  private List<DeliveryAddress> mAddresses = null;

  public AddressHelperBusiness mBusiness = new AddressHelperBusiness();

  public static AddressHelper i() {
    if (null == mInstance) {
      synchronized (AddressHelper.class) {
        if (null == mInstance) {
          mInstance = new AddressHelper();
          // Registration sits inside the lock right after creation, so the single instance is
          // registered only once.
          EventBus.getDefault().register(mInstance);
        }
      }
    }
    return mInstance;
  }

  private AddressHelper() {
  }

  public void doMatching() {

    //如果地址列表还不存在则先更新后再匹配，否则直接匹配
    if (null == mAddresses && UserInfo.getInstance().isLogin()) {
      // A logged-out user with no list skips the fetch and goes straight to matching, which then
      // falls back to the location point itself.
      updateAddress();
    } else {
      startMatching();
    }
  }

  /**
   * 地址匹配逻辑
   */
  private void startMatching() {
    Intent intent = new Intent(Extra.INTENT_ACTION_MATCH_ADDRESS);

    // With no location the intent is still sent below, but without the INTENT_ADDRESS extra.
    DdtLocation mLocation = mLocationManager.getLbsLocation();
    //如果 GPS 定位信息不存在，则传入空地址，收货地址选购页显示为空
    if (null == mLocation) {
    } else {
      mSelectedLocationAddress = mLocation.toDeliveryAddress();

      // 把半径 N 内，距离最近的一个地址
      int DISTANCE_NEAR = ConfigReader.getConfig().AUTOPICK_DISTANCE;
      TaoLog.Logi(TAG, "DISTANCE_NEAR:" + DISTANCE_NEAR);
      // Starting one above the radius lets the first address inside it win. With a radius of 500
      // and distances 620, 300 and 450, 620 is skipped, 300 is taken, and 450 loses because it is
      // not below 300; equal distances keep the earlier address.
      int minDistance = DISTANCE_NEAR + 1;
      DeliveryAddress nearAddress = null;
      if (null != mAddresses) {
        for (DeliveryAddress ad : mAddresses) {
          TaoLog.Logv(TAG, "ad is : " + ad);
          // Addresses missing either coordinate are never candidates.
          if (null != ad && null != ad.getLongitude() && null != ad.getLatitude()) {
            int distance = MapUtil.calculateDistance(mLocation.getLatitude(),
                mLocation.getLongitude(),
                ad.getLatitude(), ad.getLongitude());
            if (distance <= DISTANCE_NEAR && distance < minDistance) {
              minDistance = distance;
              nearAddress = ad;
            }
          }
        }
      }
      // If nothing lies inside the radius, the selection stays the location converted to a
      // DeliveryAddress.
      if (null != nearAddress) {
        mSelectedLocationAddress = nearAddress;
      }

      intent.putExtra(Extra.INTENT_ADDRESS, mSelectedLocationAddress);
    }
    // The broadcast is sent on every path, with or without an address.
    LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
  }

  /**
   * 更新用地址列表到最新的数据
   */
  private void updateAddress() {
    // Setting this as listener routes the reply to onSuccess or onError; each destroys mBusiness
    // and then runs startMatching.
    mBusiness.setRemoteBusinessRequestListener(this);
    mBusiness.getAddressList(null);
  }

  public void setAddresses(List<DeliveryAddress> addresses) {
    // clearAddress empties the old list in place, so a caller still holding the list from
    // getAddressList sees it become empty.
    clearAddress();

    mAddresses = new ArrayList<DeliveryAddress>();
    mAddresses.addAll(addresses);
  }

  @Override
  public void onError(RemoteRequest remoteBusiness, Object object, int implResultResponseCode,
      MtopResponse mtopResponse) {
    // The current list, possibly null, is left as is, and matching proceeds with it.
    mBusiness.destroy();
    // 请求失败的情况下也要进行匹配,匹配时如果已经从本地拿到一份地址列表则无需更新进行简单匹配
    startMatching();
  }

  @Override
  public void onSuccess(RemoteRequest remoteBusiness, Object request, int dataSourceType,
      Object response) {
    mBusiness.destroy();
    PageData pd = (PageData) response;
    // A null page or null data keeps the previous list; otherwise the data is copied into a fresh
    // list under an unchecked cast.
    if (null != pd && null != pd.data) {
      clearAddress();

      mAddresses = new ArrayList<DeliveryAddress>();
      mAddresses.addAll((Collection<? extends DeliveryAddress>) pd.data);
    }
    startMatching();
  }

  public List<DeliveryAddress> getAddressList() {
    return mAddresses;
  }

  /**
   * Empties the list before dropping the reference, which affects any outside holder of the same
   * list.
   */
  public void clearAddress() {
    if (null != mAddresses) {
      mAddresses.clear();
      mAddresses = null;
    }
  }

  //save the last delivery address to localstorage
  public void saveAddress(DeliveryAddress address) {
    // The key is a resource string followed by the user name, so each account keeps its own entry.
    String saveKey = GlobalConfig.getApplication().getString(R.string.save_last_delivery_address) + mLoginUtil.getUserName();
    SharedPreferences.Editor editor = mPref.edit();
    String jsonString = JSON.toJSONString(address);
    //need to encrypt the address json string
    jsonString = encrypt(jsonString);
    editor.putString(saveKey, jsonString);
    editor.apply();
  }

  //get the last delivery address from localstorage
  public DeliveryAddress getAddress() {
    String saveKey = GlobalConfig.getApplication().getString(R.string.save_last_delivery_address) + mLoginUtil.getUserName();
    // A missing entry reads as an empty string. Any parse exception below is swallowed, and null
    // is returned.
    String addressJson = mPref.getString(saveKey, "");
    //check if need to decrypt the address json string
    addressJson = decryptIfNeed(addressJson);

    DeliveryAddress address = null;
    try {
      address = JSON.parseObject(addressJson, DeliveryAddress.class);
    } catch (Exception e) {

    } finally {
      return address;
    }
  }

  //delete the delivery address cache of the current user
  public synchronized void deleteAddressCache() {
    String saveKey = GlobalConfig.getApplication().getString(R.string.save_last_delivery_address) + mLoginUtil.getUserName();
    SharedPreferences.Editor editor = mPref.edit();
    // Putting null removes the key through the SharedPreferences editor.
    editor.putString(saveKey, null);//remove
    editor.apply();
  };

  /**
   * Selection and list are cleared first; the broadcast follows only when a location exists.
   */
  public void cleanWhenLogOut() {
    mSelectedLocationAddress = null;
    clearAddress();
    DdtLocation mLocation = mLocationManager.getLbsLocation();
    //如果GPS定位信息存在，则需要刷新配送地址信息
    if (null != mLocation) {
      Intent intent = new Intent(Extra.INTENT_ACTION_MATCH_ADDRESS);
      DeliveryAddress mLocationAddress = mLocation.toDeliveryAddress();
      intent.putExtra(Extra.INTENT_ADDRESS, mLocationAddress);
      LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
    }
  }


  public List<String> getPhoneList() {
    // Returns null, not an empty list, when nothing is stored, the array is empty or parsing
    // fails.
    String saveKey = GlobalConfig.getApplication().getString(R.string.save_last_delivery_phone_list) + mLoginUtil.getUserName();
    String phoneListJson = mPref.getString(saveKey, "");
    //check if need to decrypt
    phoneListJson = decryptIfNeed(phoneListJson);
    JSONArray ja = null;
    List<String> phoneList = null;
    try {
      ja = JSON.parseArray(phoneListJson);
      if (ja != null && ja.size() > 0) {
        phoneList = new ArrayList<String>();
        for (int i = 0; i < ja.size(); i++) {
          phoneList.add(ja.getString(i));
        }
      }
    } catch (Exception e) {

    }
    return phoneList;
  }

  public void updatePhoneList(List<String> phoneList) {
    String saveKey = GlobalConfig.getApplication().getString(R.string.save_last_delivery_phone_list) + mLoginUtil.getUserName();
    JSONArray ja = new JSONArray();
    ja.addAll(phoneList);
    SharedPreferences.Editor editor = mPref.edit();
    String phoneJson = ja.toJSONString();
    // Stored under its own per-user key, in the same encoded form as saveAddress.
    phoneJson = encrypt(phoneJson);
    editor.putString(saveKey, phoneJson);
    editor.apply();
  }

  /**
   * Result of the latest startMatching: the nearest stored address, or else the location itself.
   */
  private DeliveryAddress mSelectedLocationAddress;

  public DeliveryAddress getSelectedLocationAddress() {
    return mSelectedLocationAddress;
  }

  public void clearSelectedLocationAddress() {
    mSelectedLocationAddress = null;
  }

  /**
   * Set up when i() first builds the instance, so GlobalConfig.getApplication() must already
   * return a context by then.
   */
  private SharedPreferences mPref = GlobalConfig.getApplication().getSharedPreferences(GlobalConfig.getApplication().getString(R.string.save_address_pref), Context.MODE_PRIVATE);
  private LoginHelper mLoginUtil = new LoginHelper();
  /**
   * Supplies the location that both startMatching and cleanWhenLogOut read.
   */
  public LocationManager mLocationManager = LocationManager.getInstance();


  // listener user login / logout event
  public void onEvent(LoginEvent event) {

    TaoLog.Logd(TAG, "onEvent:" + event);

    // Only logout has an effect; other login actions are just logged.
    if (LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())) {
      cleanWhenLogOut();
    }
  }

  private String encrypt(String input) {
    // only lengths are logged so that addresses and phone numbers stay out of the log
    TaoLog.Logd(TAG, "encrypt input length:" + (input == null ? 0 : input.length()));
    // Null or empty input is returned without the prefix, so it is later read back unchanged.
    if (!TextUtils.isEmpty(input)) {
      input = ENC_PREFIX + StringXOR.encode(input, ENC_KEY);
    }
    TaoLog.Logd(TAG, "encrypt output length:" + (input == null ? 0 : input.length()));
    return input;
  }

  private String decryptIfNeed(String input) {
    TaoLog.Logd(TAG, "decrypt input length:" + (input == null ? 0 : input.length()));
    // Values without the prefix, such as plain JSON, are returned as read, so both forms can be
    // parsed.
    if (!TextUtils.isEmpty(input) && input.startsWith(ENC_PREFIX)) {
      input = StringXOR.decode(input.replace(ENC_PREFIX, ""), ENC_KEY);
    }
    TaoLog.Logd(TAG, "decrypt output length:" + (input == null ? 0 : input.length()));
    return input;
  }

  /**
   * Of these names, only INTENT_ACTION_MATCH_ADDRESS and INTENT_ADDRESS are used in this class.
   */
  public static class Extra {
    // 进入匹配地址逻辑时调用
    public static final String INTENT_ACTION_MATCH_ADDRESS = "com.taobao.mobile.dipei.action.AddressMatched";
    public static final String INTENT_ACTION_CHANGE_ADDRESS = "com.taobao.mobile.dipei.action.AddressChanged";
    public static final String INTENT_ACTION_CHANGE_LOCATION_ADDRESS = "com.taobao.mobile.dipei.action.Location.AddressChanged";

    public static final String INTENT_ADDRESS = "AddressHelper_Address";

  }
}
