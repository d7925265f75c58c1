/*
 * Runs an Android bound service that gives clients a byte cache split into named blocks, through
 * one AIDL binder, and builds one CacheImp per block name on first use. Each binder call looks up
 * or creates the block's CacheImp through getCacheImp, which first loads that block's BlockConfig
 * JSON from default SharedPreferences, or saves the current config when none is stored. On top of
 * plain read and write, the catalog methods keep, for each key, a "|"-separated list of integers
 * in a companion block named block + "Index", while the data for each number lives under key +
 * number. Binder methods are synchronized on the one binder, so calls run one at a time, and they
 * all share the instance-wide blockConfig that parseConfig overwrites.
 */
package com.taobao.nbcache.service;

import android.app.Service;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.nbcache.ApiCacheInterface;
import com.taobao.nbcache.BlockConfig;
import com.taobao.nbcache.CacheImp;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Android runs onCreate before onBind, so the static preferences, editor and binder are already
 * set when the first client request reaches CacheBinder.
 */
public class NBCacheService extends Service implements ComponentCallbacks {

	/**
	 * Static and replaced on every onCreate; onBind returns this same instance to every client.
	 */
	private static CacheBinder cacheBinder;
	/**
	 * Passed to each new CacheImp; a change through setCacheName only affects instances created
	 * after it, not those already in cacheImps.
	 */
	private static String cacheName = "apicache";
	/**
	 * Set to true in getCacheImp when a CacheImp fails init; while it is true, blocks not yet in
	 * cacheImps get no instance, but blocks already cached are still returned.
	 */
	public static boolean exFlag = false;
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor preferencesEditor;

	/**
	 * One initialized CacheImp per block name; getCacheImp closes and drops every entry once the
	 * map holds more than 25.
	 */
	private ConcurrentHashMap<String, CacheImp> cacheImps = new ConcurrentHashMap<String, CacheImp>();
	/**
	 * One config shared by all blocks: parseConfig replaces it with the last block's stored JSON,
	 * so a block with no stored config is saved and opened with whatever config was loaded last.
	 */
	private BlockConfig blockConfig = null;

	@Override
	public void onCreate() {

		// The binder reads and writes block configs through these static fields, keyed by block
		// name, with JSON as the value.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();

		blockConfig = new BlockConfig();
		cacheBinder = new CacheBinder(this);
		try {
			// Registration failure is only logged; the service still works because neither
			// callback does any cache work.
			this.registerComponentCallbacks(this);
		} catch (Throwable e) {
			Log.w("newCache", "on Create , failed to register this component");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {

		// Closes every open block so its store is released before the map is cleared; the static
		// binder and preferences are left as they are.
		for (Map.Entry<String, CacheImp> entry : cacheImps.entrySet()) {
			entry.getValue().closeBlock();
		}
		cacheImps.clear();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return NBCacheService.cacheBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		Log.e("newCache", "service is unbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onLowMemory() {
		// Only logs; no blocks are closed here, so memory is freed only by the 25-instance limit
		// in getCacheImp or by onDestroy.
		Log.w("newCache", "NBCacheService onLowMemory() begin");
		Log.w("newCache", "NBCacheService onLowMemory() warning do anything end");
	}

	private void parseConfig(String configStr) {
		try {
			// On bad JSON the exception is logged and blockConfig keeps its previous value, so the
			// block goes on with the config loaded before it.
			blockConfig = JSON.parseObject(configStr, BlockConfig.class);
		} catch (Exception e) {
			Log.e("newCache", "parse config object json text exception: " + e.getMessage());
		}
	}

	private CacheImp getCacheImp(String block) {

		// While CacheImp reports being downloaded, no block is served, including blocks already
		// cached.
		if (CacheImp.isDownloaded()) {
			Log.e("newCache", "getCacheImp return null for Cacheimp is downloaded");
			return null;
		}

		// A cached instance is returned before the exFlag check, so blocks opened before an init
		// failure keep working.
		if (cacheImps.containsKey(block) ) {
			return cacheImps.get(block);
		} else {
			// A limit on open blocks: when more than 25 are open and a new block is asked for, all
			// of them are closed and dropped, not only the oldest, and later calls reopen them as
			// needed.
			if (cacheImps.size() > 25) {
				Log.e("newCache", "instance > 25,has been GC");
				for (Map.Entry<String, CacheImp> entry : cacheImps.entrySet()) {
					Log.w("newCache", "instance : " + entry.getKey().toString()
							+ " has been GC");
					entry.getValue().closeBlock();
				}
				cacheImps.clear();
			}
		}
		// Once one init has failed, no new block is created, which stops a failing store from
		// being retried on every call.
		if (exFlag) {
			Log.e("newCache", "getCacheImp return null for exFlag is true");
			return null;
		}
		// A stored config for this block wins; with none, the current shared config is saved under
		// the block name so later lookups and the removable check find it.
		String str = preferences.getString(block, null);
		if (str != null) {
			parseConfig(str);
		} else {
			NBCacheService.preferencesEditor.putString(block,
					JSON.toJSONString(blockConfig));
			NBCacheService.preferencesEditor.commit();
		}
		CacheImp ciImp = new CacheImp(this.getApplicationContext(), block,
				cacheName, this.getPackageName(), blockConfig);
		// Only a successfully initialized instance is cached; a failed one is dropped and sets
		// exFlag.
		if (ciImp.init()) {
			cacheImps.put(block, ciImp);
			return ciImp;
		} else {
			exFlag = true;
			Log.e("newCache", "getCacheImp return null for ciImp init failed");
			return null;
		}

	}

	/**
	 * Every method is synchronized on this single binder, and Java monitors are re-entrant, so the
	 * catalog methods can call writeCache, readCache and removeCache inside their own lock.
	 */
	class CacheBinder extends ApiCacheInterface.Stub {

		NBCacheService service;

		public CacheBinder(NBCacheService service) {
			this.service = service;
			if (service != null)
				Log.i("newCache", "service binded");
			else
				Log.e("newCache", "service bind failed");
		}

		@Override
		public boolean setCacheName(String name) throws RemoteException {

			// Not synchronized and does not touch cacheImps; it just sets the static name for
			// later CacheImp construction.
			cacheName = name;
			Log.i("newCache", "service inited");
			return true;
		}

		/**
		 * Returns null both when the key has no data and when no CacheImp could be obtained, so
		 * callers cannot tell the two apart.
		 */
		@Override
		public synchronized byte[] readCache(String block, String key) throws RemoteException {

			if (service != null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.read(key);
				} else {
					Log.e("newCache", "read CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "read CacheImp mService is null");
			}
			return null;
		}
		/**
		 * -3 is this method's own result for "no service or no block instance"; any other value
		 * comes from CacheImp.readIntoBuffer.
		 */
		@Override
		public synchronized int readIntoBuffer(String block, String key, byte[] buffer) throws RemoteException {

			if (service != null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.readIntoBuffer(key, buffer);
				} else {
					Log.e("newCache", "readIntoBuffer CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "readIntoBuffer CacheImp mService is null");
			}
			return -3;
		}

		@Override
		public synchronized String[] getAllKeys(String block) throws RemoteException {
			
			if (service != null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.getAllKeys();
				} else {
					Log.e("newCache", "getAllKey CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "getAllKey CacheImp mService is null");
			}
			return null;
		}

		@Override
		public synchronized boolean writeCache(String block, String key,
				byte[] value, boolean update, int size)
				throws RemoteException {

			boolean result = false;
			// A null key is refused before any block is opened, so a write with a null key never
			// creates a CacheImp.
			if (service != null && key != null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					result = cimp.write(key, value, update, size);
				} else {
					Log.e("newCache", "write CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "write CacheImp mService is null or key is null)");
			}
			return result;
		}

		@Override
		public synchronized boolean writeCacheFromBuffer(String block,String key, byte[] value, int length, boolean update, int size){
			boolean result = false;
			// length must not exceed value.length, so only bytes that exist in the buffer can be
			// written; otherwise the method returns false and writes nothing.
			if (service != null && key != null  && value.length >= length) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					result = cimp.writeFromBuffer( key, value, length,update, size);
				} else {
					Log.e("newCache", "writeFromBuffer CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "writeFromBuffer CacheImp mService is null or key is null) or value.length < value");
			}
			return result;
		}
		
		@Override
		public synchronized boolean removeCache(String block, String key)
				throws RemoteException {
			// Reloads this block's stored config so the isRemovable check below uses the block's
			// own setting and not one left over from another block.
			String str = preferences.getString(block, null);
			if (str != null) {
				parseConfig(str);
			}
			// If the block has no stored config, the removable flag comes from whatever shared
			// config is current.
			if (service != null && blockConfig.isRemovable) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.remove(key);
				} else {
					Log.e("newCache", "remove CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "remove CacheImp mService is null or !co.isRemovable");
			}
			return false;

		}

		@Override
		public synchronized boolean removeBlock(String block)
				throws RemoteException {
			boolean result = false;
			String str11 = preferences.getString(block, null);
			if (str11 != null) {
				parseConfig(str11);
			}
			if (service != null && blockConfig.isRemovable) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					result = cimp.removeBlock();
				} else {
					Log.e("newCache", "removeBlock CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "removeBlock CacheImp mService is null or !co.isRemovable");
			}
			return result;
		}

		@Override
		public synchronized boolean setBlockConfig(String block,
				BlockConfig config) throws RemoteException {
			// The config is saved before getCacheImp, so a block created by this call reads the
			// new JSON back through parseConfig; an already open block only gets the new size
			// through setSize.
			NBCacheService.preferencesEditor.putString(block, JSON.toJSONString(config));
			NBCacheService.preferencesEditor.commit();
			CacheImp cimp = service.getCacheImp(block);
			if (cimp != null) {
				return cimp.setSize(config.size);
			} else {
				Log.e("newCache", "setBlockConfig CacheImp cimp is null");
			}
			return false;

		}

		@Override
		public synchronized boolean closeBlock(String block) {

			if (service != null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.closeBlock();
				} else {
					Log.e("newCache", "closeBlock CacheImp cimp is null");
				}
			} else {
				Log.e("newCache", "closeBlock CacheImp mService is null");
			}
			return false;
		}

		/**
		 * 获取目录
		 */
		@Override
		public synchronized int[] getCatalog(String block, String key) throws RemoteException {
			// Reads through readCache, so the same block lookup and null handling apply; a null or
			// empty stored value gives a null catalog.
			byte[] value = readCache(block, key);
			int[] catalog = null;
			if (value != null) {
				try {
					String str = new String(value, "utf-8");
					if (!TextUtils.isEmpty(str)) {
						// The stored text is decimal numbers joined by "|": for example "1|3|4"
						// becomes the array [1, 3, 4].
						String[] arr = str.split("\\|");
						catalog = new int[arr.length];
						for (int i = 0; i < arr.length; i++) {
							catalog[i] = Integer.valueOf(arr[i]);
						}
					}
				} catch (UnsupportedEncodingException e) {
					// A value that cannot be parsed is deleted through removeCache, which only
					// works when the block's config allows removal.
					removeCache(block, key);
					Log.e("newCache", "catalog is UnsupportedEncodingException,has been removed !");
				} catch (NumberFormatException e){
					removeCache(block, key);
					Log.e("newCache", "catalog is NumberFormatException,has been removed !");
				}
			}
			return catalog;
		}

		/**
		 * 写入一条目录
		 */
		@Override
		public synchronized boolean writeCatalogItem(String block, String key, int catalog, byte[] value,boolean update, int size)
				throws RemoteException {
			// 写入一个 cache 项
			boolean result1 = true;
			boolean result2 = true;
			// Data for a catalog number goes under the key with the number appended; for key
			// "page" and catalog 3, the key is "page3".
			result1 = writeCache(block, key + catalog, value, update, size);
			if (result1) {
				byte[] srcValue = readCache(block + "Index", key);
				// The index stays empty when no index entry exists, so the first number is written
				// alone, for example "3".
				String str = "";
				boolean existFlag = false;
				if (srcValue != null) {
					try {
						str = new String(srcValue, "utf-8");
						if (!TextUtils.isEmpty(str)) {
							String[] arr = str.split("\\|");
							for (String item : arr) {
								if (item
										.equalsIgnoreCase(String.valueOf(catalog))) {
									existFlag = true;
									break;
								}
							}
						} else {
							Log.e("newCache", "writeCatalog CacheImp str is empty");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Adds the separator before the new number: an index of "1|2" with catalog 3
					// becomes "1|2|" here and "1|2|3" below.
					str = str + "|";
				}
				try {
					if (!existFlag) {
						str = str + catalog;
						// Index entries are always written with update true and size -1; if the
						// number is already listed, nothing is written and result2 stays true.
						result2 = writeCache(block + "Index", key,
								str.getBytes("utf-8"), true, -1);
					} else {
						Log.e("newCache", "writeCatalog CacheImp existFlag is true");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result1 && result2;
		}

		@Override
		public synchronized boolean writeCatalogItemFromBuffer(String block,String key, int catalog, byte[] value, int length,boolean update, int size)
				throws RemoteException {
			boolean result1 = true;
			boolean result2 = true;
			// Same index upkeep as writeCatalogItem; only the data write differs, taking the first
			// length bytes of value.
			result1 = writeCacheFromBuffer(block, key + catalog, value, length, update, size);
			if (result1) {
				byte[] srcValue = readCache(block + "Index", key);
				String str = "";
				boolean existFlag = false;
				if (srcValue != null) {
					try {
						str = new String(srcValue, "utf-8");
						if (!TextUtils.isEmpty(str)) {
							String[] arr = str.split("\\|");
							for (String item : arr) {
								if (item
										.equalsIgnoreCase(String.valueOf(catalog))) {
									existFlag = true;
									break;
								}
							}
						} else {
							Log.e("newCache", "writeCatalogFromBuffer CacheImp str is empty");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					str = str + "|";
				}
				try {
					if (!existFlag) {
						str = str + catalog;
						result2 = writeCache(block + "Index", key,
								str.getBytes("utf-8"), true, -1);
					} else {
						Log.e("newCache", "writeCatalogFromBuffer CacheImp existFlag is true");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result1 && result2;
		}
		
		/**
		 * 删除某条目录
		 */
		@Override
		public synchronized boolean removeCatalogItem(String block, String key, int catalog)
				throws RemoteException {
			/**
			 * 比如一个 key 下面存储了 [1,3,4,5,6,7,8] 传入 catalog=4
			 * 
			 * 步骤 1. 读取目录 根据 1,3,等，移除 4 ，重新写到 key+index 结下 里面
			 * 
			 * 步骤 2. 移除 key+4 的数据
			 */
			boolean result1 = true;
			boolean result2 = true;
			// Rebuilds the index without the given number: for an index of "1|3|4" and catalog 4,
			// builder holds "1|3|" and existFlag is set.
			byte[] srcValue = readCache(block + "Index", key);
			boolean existFlag = false;
			StringBuilder builder = new StringBuilder();
			if (srcValue != null) {
				try {
					String str = new String(srcValue, "utf-8");
					if (!TextUtils.isEmpty(str)) {
						String[] arr = str.split("\\|");
						for (String item : arr) {
							if (item.equalsIgnoreCase(String.valueOf(catalog))) {
								existFlag = true;
							} else {
								// 拼接
								builder.append(item);
								builder.append("|");
							}
						}
					} else {
						Log.e("newCache", "removeCatalog CacheImp str is empty");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				if (builder.length() > 0) {
					// Drops the trailing "|", so "1|3|" becomes "1|3"; the index is written only
					// if the number was actually listed.
					String newStr = builder.substring(0, builder.length() - 1);
					if (existFlag) {
						result1 = writeCache(block + "Index", key,
								newStr.getBytes("utf-8"), true, -1);
					} else {
						Log.e("newCache", "removeCatalog CacheImp existFlag is true");
					}

				} else {
					// Reached when nothing else is left, whether or not the number was there, so
					// the whole index entry is removed; the result of this call is not counted in
					// the return value.
					removeCache(block + "Index", key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The data entry is removed even if the number was missing from the index, and both
			// removals depend on the block's removable flag.
			result2 = removeCache(block, key + catalog);
			return result1 && result2;
		}

		@Override
		public synchronized boolean appendMemCacheItem(String block,String key,byte[] src,int srcLen) throws RemoteException {
			if(service!= null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.append(key, src, srcLen);
				} else {
					Log.e("newCache", "appendMemCacheItem cimp is null");
				}
			}
			Log.e("newCache","appendMemCacheItem mService is not found");
			return false;
		}

		@Override
		public synchronized boolean appendMemCacheItemWithIndex(String block, String key, int index, byte[] src, int srcLen) throws RemoteException {
			// Builds the same combined key as the catalog methods, so index 3 on key "page"
			// appends to the item "page3".
			String key2 = key + index;
			return appendMemCacheItem(block,key2, src,srcLen);
		}

		/**
		 *	将MemCacheItem中缓存数据写入DB
		 * @param block Block的分区名
		 * @param key	Block分区内的键值
		 * @param update Block内data数据的变化标志
		 * @param size	要写入的数据大小
		 * @return	true:表示写入成功,false:表示写入失败
		 */
		@Override
		public synchronized boolean commitMemCacheItem(String block,String key, boolean update, int size)
				throws RemoteException {
			if(service!= null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.commit(key, update, size);
				} else {
					Log.e("newCache", "commitMemCacheItemIntoCacheDB cimp is null");
				}
			}else{
				Log.e("newCache","commitMemCacheItemIntoCacheDB CacheImp is not found");
			}
			return false;
		}

		/**
		 * 从数据库中读取到MemCacheItem中
		 * @param block Block分区的block
		 * @param key	Block分区的key
		 * @return returnData 从数据库中返回的数据信息
		 */
		@Override
		public synchronized long[] getMemCacheItemData(String block,String key)
				throws RemoteException {
			if(service!= null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.getMemCacheItemData(key);
				} else {
					Log.e("newCache", "getCacheDataIntoMemCacheItem cimp is null");
				}
			}else{
				Log.e("newCache", "getCacheDataIntoMemCacheItem CacheImp is not found");
			}
			return null;
		}

		/**
		 * 释放 key 对应的 MemCacheItem
		 * @param block 按照block分区
		 * @param key	服务此接口的内部Key
		 * @return	返回true表示调用成功，false表示调用失败.
		 */
		@Override
		public synchronized boolean releaseMemCacheItem(String block, String key) throws RemoteException {
			if(service!= null) {
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.releaseMemCacheItem(key);
				} else {
					Log.e("newCache", "releaseMemCacheItem cimp is null");
				}
			}else{
				Log.e("newCache", "releaseMemCacheItem CacheImp is not found");
			}
			return false;
		}

		@Override
		public synchronized boolean commitMemCacheItemWithCatalog(String block, String key, int catalog, boolean update, int size)
				throws RemoteException {
			String key2 = key + catalog;
			boolean result1,result2;
			result1 = true;
			result2  = true;
			// Commits the in-memory item stored under key + catalog, the key that
			// appendMemCacheItemWithIndex builds for the same number.
			result1 = commitMemCacheItem(block,key2,update,size);
			if(result1){
				// After a successful commit the number is added to the block + "Index" list in the
				// same way as in writeCatalogItem, so getCatalog and removeCatalogItem can find
				// it.
				byte[] srcValue = readCache(block + "Index", key);
				String str = "";
				boolean existFlag = false;
				if (srcValue != null) {
					try {
						str = new String(srcValue, "utf-8");
						if (!TextUtils.isEmpty(str)) {
							String[] arr = str.split("\\|");
							for (String item : arr) {
								if (item
										.equalsIgnoreCase(String.valueOf(catalog))) {
									existFlag = true;
									break;
								}
							}
						} else {
							Log.e("newCache", "commitMemCacheItemIntoCatalogCacheDB CacheImp str not empty");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					str = str + "|";
				}
				try {
					if (!existFlag) {
						str = str + catalog;
						result2 = writeCache(block + "Index", key,
								str.getBytes("utf-8"), true, -1);
					} else {
						Log.e("newCache", "commitMemCacheItemIntoCatalogCacheDB CacheImp existFlag is true");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result1 && result2;
		}

		@Override
		public synchronized byte[] getCacheByteArray(String block,String key)
				throws RemoteException {
			if(service!= null) {
				// Like the other single-block calls, this returns null both when no CacheImp can
				// be obtained and when CacheImp returns null.
				CacheImp cimp = service.getCacheImp(block);
				if (cimp != null) {
					return cimp.getCacheByteArray(key);
				} else {
					Log.e("newCache", "testGetCacheByteArray CacheImp cimp is null");
				}
			}else{
				Log.e("newCache", "getCacheDataIntoMemCacheItem CacheImp is not found");
			}
			return null;
		}
	}
}
