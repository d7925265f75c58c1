/*
 * Decides whether a chat message is rendered as a DinamicX card and supplies the template and card
 * data for it, using asset-loaded defaults and three SQLite caches. Template descriptors come from
 * a bundled asset JSON at init and from saveIMTemplate, both keyed by the combined card type that
 * getCombinedCardTypeFromExtension builds. Remote results arrive through the RequestListener
 * callbacks: card data and downgrade content are written to the card and bottoming caches, and the
 * AB setting that isDXCard requires is written to the config cache. init must run first so that
 * the asset templates, the event listener, the custom event and the emoji handler are in place.
 */
package com.briretec.imuikit.dx;

import android.content.res.AssetManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.template.DXTemplateResponse;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.dx.business.UiKitDXBusiness;
import com.briretec.imuikit.dx.model.DXABTestResult;
import com.briretec.imuikit.dx.model.DXCardDataDTO;
import com.briretec.imuikit.dx.model.DXDowngradeCardDTO;
import com.briretec.imuikit.dx.model.DXMessageItemDTO;
import com.briretec.imuikit.dx.model.DXTemplateItemDTO;
import com.briretec.imuikit.dx.model.DXTemplateListDTO;
import com.briretec.imuikit.dx.vo.DinamicContextVO;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.event.MutableFlag;
import com.briretec.imuikit.event.TextIntHolder;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.utils.LinkTextUtils;
import com.briretec.imuikit.utils.ReplyCiteHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.task.TaskExecutor;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * dx 渲染模块的通用管理者
 */
public class UiKitDXMgr implements RequestListener {

    /**
     * Log tag shared by every LogFacade call in this class.
     */
    private static final String TAG = "UiKitDXMgr";

    /**
     * Created lazily by getBusiness, which registers this manager as its request listener.
     */
    private UiKitDXBusiness mBusiness;

    /**
     * Names of the cache modules passed to getSQLiteCache; the AB test key is read by
     * getDxConfigFromABSetting and written in onSuccess.
     */
    private final String CACHE_MODULE_NAME_CARD = "AHUiKitLocalCardCacheModule";
    public static final String CACHE_MODULE_NAME_CONFIG = "AHLocalConfigCacheModule";
    public static final String CACHE_KEY_AB_TEST = "AHLocalConfigKeyABTest";
    public static final String CACHE_MODULE_NAME_BOTTOMING = "AHUiKitLocalBottomingCacheModule";
    private final String CACHE_MODULE_NAME_TEMPLATE = "AHUiKitTemplateCacheModule";

    /**
     * Forwarded with every card data request made by requestCardData.
     */
    private String appName;

    /**
     * Card types whose template extension marks the data source as local, filled from the asset
     * list and from saveIMTemplate.
     */
    private HashSet<String> localSourceCardType = new HashSet<>();
    /**
     * Templates read from the asset file, keyed by combined card type; used when the template
     * cache has no entry.
     */
    private Map<String, DXTemplateItem> localDxTemplateCache;

    /**
     * Plain key/value store; getTempValue returns an empty string rather than null for a missing
     * key.
     */
    private Map<String, String> tempValues = new HashMap<>();

    /**
     * Registered under "refreshIM" by addNotificationListeners; the payload is ignored and a
     * MutableFlag set to true is posted on the default EventBus.
     */
    private LegacyNotificationListener refreshIMListener = new LegacyNotificationListener() {
        @Override
        public void onNotification(JSONObject jsonObject) {
            MutableFlag flag = new MutableFlag();
            flag.setFlag(true);
            EventBus.getDefault().post(flag);
        }
    };

    // 卡片模板对应的客户端自定义数据源的key
    private static final String TEMPLATE_EXTENSION_DATA_SOURCE = "dataSource";
    /**
     * Only this exact string value of dataSource counts as local in isExtensionLocalSource.
     */
    private static final String TEMPLATE_EXTENSION_DATA_SOURCE_LOCAL = "1";
    // 自定义模板key
    private static final String TEMPLATE_EXTENSION_CARD_TYPE_KEY = "cardTypeKey";
    // 卡片类型值
    private static final String TEMPLATE_EXTENSION_CONTENT_TYPE = "contentType";

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, so no
     * locking is needed.
     */
    private static class InnerSingletonInstance {
        private static final UiKitDXMgr instance = new UiKitDXMgr();
    }

    public static UiKitDXMgr getInstance() {
        return InnerSingletonInstance.instance;
    }

    private UiKitDXMgr() {
    }

    /**
     * Order matters only for later use: the asset templates must be loaded before isDXCard or
     * getTemplateItem fall back to localDxTemplateCache.
     */
    public void init(String appName) {
        this.appName = appName;
        initLocalDxTemplateJson("ah_im_uikit_common_dx_template.json");
        addNotificationListeners();
        registerCommonCustomEvent();
        registerEmojiHandler();
    }
    
    private void addNotificationListeners() {
        AlihDinamicXManager.getInstance().addNotifacationListener("refreshIM", refreshIMListener);
    }
    
    /**
     * Returns null when no customMgr is given; otherwise the result comes from the customMgr.
     */
    public JSONObject getOriginCardData(CustomMgr customMgr, String localExtension, DinamicXVO dinamicXVO) {
        if (customMgr != null) {
            return customMgr.getDxOriginCardData(localExtension, dinamicXVO);
        }
        return null;
    }

    /**
     * Re-creates the map if it is null, so adding always succeeds.
     */
    public void addTempValue(String key, String value) {
        if (tempValues == null) {
            tempValues = new HashMap<>();
        }
        tempValues.put(key, value);
    }

    /**
     * A stored null value is returned as null, because containsKey is true for it.
     */
    public String getTempValue(String key) {
        if (tempValues != null && tempValues.containsKey(key)) {
            return tempValues.get(key);
        } else {
            return "";
        }
    }

    public void removeTempValue(String key) {
        if (tempValues != null && !tempValues.isEmpty()) {
            tempValues.remove(key);
        }
    }
    
    /**
     * Builds a DinamicXVO from the message and swaps it in as message.content, then lets the
     * customMgr decide the result; without a customMgr the conversion always reports true.
     */
    public boolean convert(final CustomMgr customMgr, MessageVO message, AHIMMessage originMessage){
        DinamicXVO content = new DinamicXVO();
        content.content = message.content;
        // For contentType 8 the customContent.data field holds JSON as a string; it is parsed into
        // an object so the rewritten originContent nests the data instead of carrying it as
        // escaped text.
        if (originMessage.contentType == 8) {
            JSONObject originContentJson = JSON.parseObject(originMessage.content);
            if (originContentJson != null && originContentJson.getJSONObject("customContent") != null
                    && originContentJson.getJSONObject("customContent").getString("data") != null) {
                JSONObject dataJson = JSON.parseObject(originContentJson.getJSONObject("customContent").getString("data"));
                originContentJson.getJSONObject("customContent").put("data", dataJson);
                message.originContent = originContentJson.toJSONString();
            }
        }
        // Must run before originContent is copied into the VO, and after the contentType 8 rewrite
        // so the VO sees the nested form.
        parseCopyContent(message, originMessage);
        setShowStatus(message, originMessage);
        content.originContent = message.originContent;
        if (!TextUtils.isEmpty(message.originContent)) {
            content.originContentJson = JSON.parseObject(message.originContent);
        }
        // Each extension map is copied, so later edits to the VO maps do not reach the source
        // message's maps.
        if (originMessage.extension != null) {
            content.extension.putAll(originMessage.extension);
        }
        if (originMessage.localExtension != null) {
            content.localExtension.putAll(originMessage.localExtension);
        }
        if (originMessage.userExtension != null) {
            content.userExtension.putAll(originMessage.userExtension);
        }
        message.content = content;
        if (customMgr != null) {
            return customMgr.convertDx(message, originMessage);
        }
        return true;
    }

    /**
     * Only for msgType "10_0": the content's "text" field becomes the copy text; other types keep
     * their copyContent.
     */
    private void parseCopyContent(MessageVO message, AHIMMessage originMessage) {
        if ("10_0".equals(message.msgType)) {
            JSONObject contentJson = JSON.parseObject(originMessage.content);
            if (contentJson != null && contentJson.containsKey("text")) {
                message.copyContent = contentJson.getString("text");
            }
        }
    }

    // hides the sender when the message extension sets "hideSender" to "true"
    private void setShowStatus(final MessageVO message, final AHIMMessage originMessage) {
        if (originMessage.extension != null) {
            if ("true".equals(originMessage.extension.get("hideSender"))) {
                message.showStatus = new DefaultShowStatus(false, false);
            }
        }
    }

    /**
     * Does nothing when the context or its customMgr is missing.
     */
    public void fillCustomContext(ChatContext context, DinamicContextVO dinamicContextVO, MessageVO message) {
        if (context != null && context.getCustomMgr() != null) {
            context.getCustomMgr().fillDxCustomContext(context, dinamicContextVO, message);
        }
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case and false for null or
     * any other text.
     */
    private boolean safeParseBoolean(String source, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(source);
        } catch (Throwable ignore) {}
        return defaultValue;
    }
    
    /**
     * Reads the asset line by line and joins the lines with no separator, so the JSON must not
     * rely on line breaks inside string values.
     */
    public void initLocalDxTemplateJson(String localFilePath) {
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            AssetManager am = GlobalConfig.getApplication().getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(localFilePath)));
            String tmpReadStr;
            while ((tmpReadStr = reader.readLine()) != null) {
                builder.append(tmpReadStr);
            }
            reader.close();
            // Each listed template becomes a DXTemplateItem keyed by its combined card type; a
            // later item with the same key replaces the earlier one.
            DXTemplateListDTO itemDTO = JSONObject.parseObject(builder.toString(), DXTemplateListDTO.class);
            if (localDxTemplateCache == null) {
                localDxTemplateCache = new HashMap<>();
            }
            if (itemDTO != null && itemDTO.templateList != null) {
                if (localSourceCardType == null) {
                    localSourceCardType = new HashSet<>();
                }
                for (DXTemplateItemDTO item : itemDTO.templateList) {
                    String cardType = getCombinedCardTypeFromExtension(item.extension, item.cardType);
                    DXTemplateItem t = new DXTemplateItem();
                    t.name = item.name;
                    t.templateUrl = item.url;
                    // A missing or non-numeric version becomes 0 through safeParesLong.
                    t.version = safeParesLong(item.version);
                    localDxTemplateCache.put(cardType, t);
                    if (isExtensionLocalSource(item.extension)){
                        localSourceCardType.add(cardType);
                    }
                }

            }
        } catch (Throwable t) {
            // Any read or parse failure is only logged; entries added before the failure stay in
            // the map.
            LogFacade.error(TAG, "initLocalDxTemplateJson" +
                    " fileName：" + localFilePath + " |" + t.getMessage());
        }
    }

    /**
     * Three gates in order: the AB setting must be "B", the mapped type must not be disabled by
     * the customMgr, and a template must exist in the template cache or the asset map.
     */
    public boolean isDXCard(CustomMgr customMgr, String msgType) {
        boolean result = getDxConfigFromABSetting();
        if (!result) {
            return false;
        }
        if (customMgr != null) {
            // The customMgr can map the message type to another key, and that mapped key is the
            // one checked against the disabled set and the caches.
            msgType = customMgr.getMsgType(msgType);
        }
        if (customMgr != null && customMgr.getDisabledDXType() != null && customMgr.getDisabledDXType().contains(msgType)) {
            return false;
        }
        SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_TEMPLATE);
        if (sqLiteCache != null && sqLiteCache.containsKey(msgType)){
            return true;
        }
        return localDxTemplateCache != null && localDxTemplateCache.containsKey(msgType);
    }

    /**
     * False for an empty or null set, otherwise plain membership.
     */
    public boolean isLocalSource(String cardType) {
        if (localSourceCardType == null || localSourceCardType.size() == 0) {
            return false;
        }
        return localSourceCardType.contains(cardType);
    }

    /**
     * Called from the background task in saveIMTemplate to merge the collected types into the set.
     */
    final void addLocalSourceCardType(HashSet<String> cardTypeSet) {
        if (cardTypeSet == null) {
            return;
        }
        localSourceCardType.addAll(cardTypeSet);
    }

    /**
     * True only when the config cache holds exactly "B" under the AB key; a missing module,
     * missing key or any other value gives false.
     */
    private boolean getDxConfigFromABSetting() {
        SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_CONFIG);
        if (sqLiteCache != null && sqLiteCache.containsKey(CACHE_KEY_AB_TEST)) {
            String configType = sqLiteCache.getObject(CACHE_KEY_AB_TEST, String.class);
            if ("B".equals(configType)){
                return true;
            }
        }
        return false;
    }

    /**
     * Cached remote templates take precedence; a DTO found there is turned into a new
     * DXTemplateItem with its version parsed as a long.
     */
    public DXTemplateItem getTemplateItem(String cardType) {

        LogFacade.info(TAG, cardType + ":read card template data to vfs cache start...");
        SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_TEMPLATE);
        if (sqLiteCache != null) {
            DXTemplateItemDTO requestItem = sqLiteCache.getObject(cardType, DXTemplateItemDTO.class);
            if (requestItem != null) {
                DXTemplateItem item = new DXTemplateItem();
                item.templateUrl = requestItem.url;
                item.name = requestItem.name;
                item.version = safeParesLong(requestItem.version);
                return item;
            }
        }
        LogFacade.info(TAG, cardType + ":read card template data to vfs cache end");
        // Fallback to the templates loaded from assets at init; null when the type is in neither
        // place.
        return localDxTemplateCache.get(cardType);
    }

    /**
     * Results come back through onSuccess with successType 2.
     */
    public void requestCardData(Map<String, DXMessageItemDTO> idList) {
        getBusiness().requestMessageCardList(idList, appName);
    }

    /**
     * Results come back through onSuccess with successType 3.
     */
    public void requestABTest() {
        getBusiness().requestABTest();
    }

    /**
     * Returns an empty JSONObject instead of null when the module or the key is missing, so
     * callers always get an object.
     */
    public JSONObject getCardData(String key){
        LogFacade.info(TAG, key + ":read card data to vfs cache start...");
        SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_CARD);
        if (sqLiteCache != null){
            JSONObject dxVo = sqLiteCache.getObject(key, JSONObject.class);
            if (dxVo != null){
                return dxVo;
            }
        }
        LogFacade.info(TAG, key + ":read card data to vfs cache end");
        return new JSONObject();
    }

    /**
     * Registering this manager as listener is what routes responses into onSuccess and onError.
     */
    private UiKitDXBusiness getBusiness() {
        if (mBusiness == null) {
            mBusiness = new UiKitDXBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        return mBusiness;
    }

    @Override
    public void onError(RemoteRequest request, Object requestObj, int errorType, MtopResponse response) {
        LogFacade.error(TAG, "request fail:" + response);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestObj, int successType, Object resultObj) {
        if (resultObj == null){
            return;
        }
        // Type 2 carries card data: each messageCard entry is stored under its own key in the card
        // module, which getCardData reads.
        if (successType == 2) {
            DXCardDataDTO cardListDataDTO = (DXCardDataDTO) resultObj;
            if (cardListDataDTO.result != null && cardListDataDTO.result.messageCard != null) {
                LogFacade.info(TAG, "save cardlist data to vfs cache start...");

                SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_CARD);
                if (sqLiteCache != null) {
                    for (Map.Entry<String, JSONObject> entry : cardListDataDTO.result.messageCard.entrySet()) {
                        sqLiteCache.putObject(entry.getKey(), entry.getValue());
                    }
                }
                // With no downgrade list the method returns here, so the MutableFlag below is
                // posted only when downgrade entries exist.
                if (cardListDataDTO.result.downgrade == null || cardListDataDTO.result.downgrade.isEmpty()) {
                    return;
                }

                sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_BOTTOMING);
                if (sqLiteCache != null) {
                    for (DXDowngradeCardDTO dto : cardListDataDTO.result.downgrade) {
                        // Only entries with non-zero cardType and contentType, and contentType 101
                        // or 201, are stored; for contentType 101 and cardType 5 the key is
                        // ReplyCiteHelper.makeKey(101, 5).
                        if ( dto.cardType != 0
                                && dto.contentType != 0) {
                            String key =  String.valueOf(dto.contentType) ;
                            if (dto.contentType == 101 || dto.contentType == 201){
                                sqLiteCache.putObject(ReplyCiteHelper.makeKey(dto.contentType, dto.cardType) , dto.content);
                            }
                        }
                    }
                }
                LogFacade.info(TAG, "save cardlist data to vfs cache end...");
                // Posted after the bottoming writes, as the refreshIM listener also does.
                MutableFlag flag = new MutableFlag();
                flag.setFlag(true);
                EventBus.getDefault().post(flag);
            }
        } else if (successType == 3) {
            // Type 3 carries the AB result; its data is stored as the value that
            // getDxConfigFromABSetting compares with "B".
            DXABTestResult result = (DXABTestResult) resultObj;
            SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_CONFIG);
            if (sqLiteCache != null) {
                sqLiteCache.putObject(CACHE_KEY_AB_TEST, result.data);
            }
        }
    }

    /**
     * Clearing the field makes the next getBusiness call build and register a fresh business
     * object.
     */
    private void destroyBusiness() {
        mBusiness.destroy();
        mBusiness = null;
    }

    /**
     * Returns 0 for null or non-numeric text.
     */
    private long safeParesLong(String source){
        try {
            return Long.parseLong(source);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * The cache writes run on a TaskExecutor thread, so isDXCard and getTemplateItem may not see
     * the new templates until the task has finished.
     */
    public void saveIMTemplate(final List<DXTemplateResponse.Result.TemplateItem> list){
        TaskExecutor.execute((Runnable) new TaskExecutor.NamedRunnable("saveIMTemplate"){

            @Override
            public void run() {
                SQLiteCache sqLiteCache = getSQLiteCache(CACHE_MODULE_NAME_TEMPLATE);
                if (sqLiteCache == null) return;
                // Local-source types are collected first and merged into localSourceCardType in
                // one call after the loop.
                HashSet<String> cardTypeSet = new HashSet();
                for (DXTemplateResponse.Result.TemplateItem item : list) {
                    if (item != null) {
                        DXTemplateItemDTO dto = new DXTemplateItemDTO();
                        dto.desc = item.desc;
                        dto.name = item.name;
                        dto.tid = item.tid;
                        dto.url = item.url;
                        dto.version = item.version;
                        dto.extension = item.extension;
                        dto.cardType = getCombinedCardTypeFromExtension(item.extension, item.cardType);
                        // Stored under the combined card type, the same key isDXCard and
                        // getTemplateItem look up.
                        sqLiteCache.putObject(dto.cardType, dto);
                        if (isExtensionLocalSource(item.extension)){
                            cardTypeSet.add(dto.cardType);
                        }
                    }

                }
                addLocalSourceCardType(cardTypeSet);
            }
        });
    }

    /**
     * A non-empty cardTypeKey in the extension wins outright; for extension {"cardTypeKey":"abc"}
     * the result is "abc" whatever originType is.
     */
    final String getCombinedCardTypeFromExtension(String extension, String originType) {
        String contentType = getContentTypeKey(extension);
        if (!TextUtils.isEmpty(contentType)) {
            return contentType;
        }
        int cardType = 0;
        int contentVal = 0;
        try {
            // originType is parsed before the extension, so if it is not numeric contentVal also
            // stays 0 and the key is makeKey(0, 0); with originType "5" and extension
            // {"contentType":101} the key is makeKey(101, 5).
            cardType = Integer.parseInt(originType);
            contentVal = getContentType(extension);
        } catch (Exception e) {
            // 增加容错处理
            LogFacade.error(TAG, "getCombinedCardType error: " + e.getMessage());
        }
        return ReplyCiteHelper.makeKey(contentVal, cardType);
    }

    // dx模板extension中的cardTypeKey
    private String getContentTypeKey(String extension) {
        // Empty, null-JSON or empty-object extensions give "", which makes the caller fall back to
        // the numeric key.
        if (TextUtils.isEmpty(extension)) {
            return "";
        }
        JSONObject extensionObj = JSONObject.parseObject(extension);
        if (extensionObj == null || extensionObj.size() == 0) {
            return "";
        }
        if (extensionObj.containsKey(TEMPLATE_EXTENSION_CARD_TYPE_KEY)) {
            return extensionObj.getString(TEMPLATE_EXTENSION_CARD_TYPE_KEY);
        }
        return "";
    }

    // dx模板extension中的contentType
    private int getContentType(String extension) {
        // Returns 0 when the extension is empty or has no contentType; getIntValue also gives 0
        // for a null value.
        if (TextUtils.isEmpty(extension)) {
            return 0;
        }
        JSONObject extensionObj = JSONObject.parseObject(extension);
        if (extensionObj == null || extensionObj.size() == 0) {
            return 0;
        }
        if (extensionObj.containsKey(TEMPLATE_EXTENSION_CONTENT_TYPE)) {
            return extensionObj.getIntValue(TEMPLATE_EXTENSION_CONTENT_TYPE);
        }
        return 0;
    }

    /**
     * True only when dataSource equals the string "1".
     */
    final boolean isExtensionLocalSource(String extension){
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        JSONObject extensionObj = JSONObject.parseObject(extension);
        if (extensionObj == null || extensionObj.size() == 0) {
            return false;
        }
        if (extensionObj.containsKey(TEMPLATE_EXTENSION_DATA_SOURCE) && TEMPLATE_EXTENSION_DATA_SOURCE_LOCAL.equals(extensionObj.getString(TEMPLATE_EXTENSION_DATA_SOURCE))) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the cache manager has no module of that name; every caller here checks for
     * null.
     */
    public SQLiteCache getSQLiteCache(String moduleName){
        ModuleCache licenseCacheModule = AVFSCacheManager.getInstance()
                .cacheForModule(moduleName);
        if (licenseCacheModule == null){
            return null;
        }
        return licenseCacheModule.getSQLiteCache();
    }

    /**
     * The first argument of "ahEvAppendToInputBar" is cast to String and posted as a TextIntHolder
     * with 1; empty text or no arguments post nothing.
     */
    private void registerCommonCustomEvent() {
        AlihDinamicXManager.getInstance().registerCustomEvent("ahEvAppendToInputBar", new LegacyEventHandler() {
            /**
             *
             * @param args  在输入框追加的参数
             */
            @Override
            public void handleEvent(@NonNull String eventName, @Nullable Object[] args, @Nullable View view) {
                if (args == null || args.length == 0) return;

                String appendText = (String) args[0];
                if (TextUtils.isEmpty(appendText)) return;
                EventBus.getDefault().post(new TextIntHolder(appendText, 1));
            }
        });
    }
    
    /**
     * Empty text yields null; otherwise the text becomes a span, with at-mentions formatted when
     * both atElements and selfUserId are present, and emojis are replaced at the given size.
     */
    private void registerEmojiHandler() {
        AlihDinamicXManager.getInstance().registerEmojiTransformHandler((jsonObject, text, view) -> {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            SpannableString spanString = new SpannableString(text);
            if (jsonObject != null && jsonObject.containsKey("atElements") && jsonObject.containsKey("selfUserId")) {
                spanString = AtUtil.formatSpanString(JSONArray.parseArray(jsonObject.getString("atElements"), AHIMMsgStructElement.class),
                        JSON.parseObject(jsonObject.getString("selfUserId"), AHIMUserId.class));
            }
            // Default emoji size unless the payload sets emojiSize.
            int emojiSize = 20;
            if (jsonObject != null && jsonObject.containsKey("emojiSize")) {
                emojiSize = jsonObject.getInteger("emojiSize");
            }
            // Replaces emoji in the span in place, and that same span is returned.
            LinkTextUtils.replaceEmoji(view, spanString, emojiSize);
            return spanString;
        });
    }
}
