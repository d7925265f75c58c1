/*
 * Renders chat messages as DinamicX cards inside a shared base card layout. getItemView looks up
 * the template for the message type and builds a context object through fillDataContext. It then
 * gathers card data from the manager by message id, or from the message content, and reuses or
 * rebuilds a ViewHolder depending on whether the cached template still matches. After the
 * base-card decorations are applied, the data is bound through the engine. If binding yields no
 * view or throws, downgradeView falls back to the content's own provider or to a locally cached
 * fallback card.
 */
package com.briretec.imuikit.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.dx.model.DXDowngradeCardContent;
import com.briretec.imuikit.dx.vo.DinamicContextVO;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.briretec.imuikit.utils.DisplayUtils;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.diandian.util.LogFacade;

import java.text.DecimalFormat;

/**
 * DinamicX模块提供者
 */
public class UiKitDinamicXProvider extends BaseViewProvider {

    /**
     * Tag used when logging provider creation failures in downgradeView.
     */
    public static final String TAG = "UiKitDinamicXProvider";

    /**
     * Returns null because getItemView builds the whole item itself; the content view comes from
     * the DX template placed into ViewHolder.
     */
    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater inflater, int viewType, ViewGroup parent) {
        return null;
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext imContext) {
        return null;
    }

    @Override
    protected void bindContentView(ChatContext imContext, BaseProvider.ViewHolder holder, Object value, int position, LayoutInflater inflater) {

    }

    /**
     * Stores the ChatContext on the instance and inflates a fresh base card container; it is
     * called for both empty and normal cards.
     */
    @Override
    protected View createView(ChatContext imContext, LayoutInflater inflater, int viewType) {
        this.imContext = imContext;
        // Inflated without a parent, so no parent layout params are applied; the cast throws
        // immediately if the layout root is not a RelativeLayout.
        View contentView = (RelativeLayout) inflater.inflate(R.layout.ah_im_uikit_base_card_view_layout,null);
        return contentView;
    }

    @Override
    public View getItemView(ChatContext imContext, View view, LayoutInflater inflater, Object value, int position) {
        Context context = imContext.getContext();
        // A null value or a missing custom manager, which supplies the DX engine and card data,
        // yields a bare placeholder View.
        if (value == null || imContext.getCustomMgr() == null) {
            return new View(context);
        }

        MessageVO message = (MessageVO)value;
        DinamicXVO dxContent = (DinamicXVO)message.content;
        // Templates are keyed by the message type as a string, e.g. msgType 1001 looks up "1001";
        // an unknown type stops here with an empty View.
        DXTemplateItem dxTemplateItem = UiKitDXMgr.getInstance().getTemplateItem(String.valueOf(message.msgType));
        if (dxTemplateItem == null) {
            // 模板库里面没有找到对应的卡片，显示为空View
            return new View(context);
        }

        // The context is built before the data so it can be merged into the card data under the
        // "context" key below.
        DinamicContextVO dinamicContext = fillDataContext(imContext, message);

        // 获取DX引擎
        DinamicXEngine dxEngine = imContext.getCustomMgr().getDxEngine();
        // 根据消息id，获取卡片数据
        JSONObject dxCardData = UiKitDXMgr.getInstance().getCardData(message.mId);
        // Data is taken from the first source that yields something: cached data for the message
        // id, then origin data the manager derives from the content, then assembleOrigin, which
        // only runs when the previous step returned null.
        if (dxCardData.size() == 0) {
            // 根据消息id没有获取到数据，根据msgType使用content字段进行填充数据
            dxCardData = UiKitDXMgr.getInstance().getOriginCardData(imContext.getCustomMgr(), message.msgType, dxContent);
        }

        if (dxCardData == null && dxContent.originContentJson != null) {
            dxCardData = assembleOrigin(message.msgType, dxContent.originContentJson);
        }

        // Empty data gives a holder wrapping DXEmptyView with the status hidden; that marker makes
        // the next reuse of this view rebuild its holder.
        if (dxCardData == null || dxCardData.size() == 0) {
            // 填充数据为空，显示为空的View
            View baseView = createView(imContext, inflater, position);
            ViewHolder holder = createEmptyViewHolderByDX(baseView, dxEngine, context, dxTemplateItem);
            holder.status.setVisibility(View.GONE);
            baseView.setTag(holder);
            return baseView;
        } else {
            // 填充数据
            dxCardData.put("context", JSONObject.toJSON(dinamicContext));
            // Extension maps are added only when non-empty, so the template sees an absent key
            // rather than an empty object.
            if (dxContent.extension != null && dxContent.extension.size() != 0) {
                dxCardData.put("extension", JSONObject.toJSON(dxContent.extension));
            }
            if (dxContent.localExtension != null && dxContent.localExtension.size() != 0) {
                dxCardData.put("localExtension", JSONObject.toJSON(dxContent.localExtension));
            }
            if (dxContent.userExtension != null && dxContent.userExtension.size() != 0) {
                dxCardData.put("userExtension", JSONObject.toJSON(dxContent.userExtension));
            }
        }

        ViewHolder holder;

        // A recycled view is reused only when its tag is this provider's ViewHolder with a DX
        // view; anything else gets a new container and holder.
        if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolder && ((ViewHolder)view.getTag()).itemView != null) {
            holder = (ViewHolder) view.getTag();
            // The freshly fetched template is compared with the one stored in the holder to decide
            // whether the existing DX view can be kept.
            DXTemplateItem newTemplateItem = AlihDinamicXManager.getInstance().fetchTemplate(dxEngine, dxTemplateItem);
            DXTemplateItem oldTemplateItem = holder.dxTemplateItem;
            // An empty placeholder cannot take bound data, so it is always replaced, even when the
            // template is unchanged.
            if (holder.itemView instanceof DXEmptyView) {
                // 上次的卡片为空，则本次重新创建
                holder = createViewHolderByDX(view, dxEngine, context, dxTemplateItem);
                view.setTag(holder);
            } else if (oldTemplateItem != null && oldTemplateItem.equals(newTemplateItem)) {
                // 模板没有任何变化，则不需要创建新的View
            } else {
                // 模板有更新，则创建新的View
                holder = createViewHolderByDX(view, dxEngine, context, dxTemplateItem);
                view.setTag(holder);
            }
        } else {
            view = createView(imContext, inflater, position);
            holder = createViewHolderByDX(view, dxEngine, context, dxTemplateItem);
            view.setTag(holder);
        }

        // Status, sender info, layout, reactions and click handlers are applied to the base card
        // before binding, so they are set even when binding later falls back to the downgraded
        // view.
        showStatus(imContext, holder, message);
        showSenderInfo(imContext, message, holder);
        setLayout(imContext, message, holder);
        setReplyEmojiLayout(imContext, holder, message);
        setOnLongClickEvent(imContext, holder, message);
        setOnClickAvatarEvent(imContext, holder, message);
        setInteractionLayout(imContext, holder, message, position);

        // 绑定数据
        try {
            // The holder's DX view and the merged card data are handed to the engine, and the
            // returned root view, if any, is what gets shown.
            DXRootView baseView = (DXRootView) imContext.getCustomMgr().getDxEngine().a((DXRootView) holder.itemView, dxCardData).a;
            if (baseView != null) {
                // A root with no children means the template rendered nothing, so the avatar and
                // info row are hidden instead of showing a header over an empty card.
                if (baseView.getChildCount() == 0) {
                    holder.ivAvatar.setVisibility(View.GONE);
                    holder.rlInfoLayout.setVisibility(View.GONE);
                }

                imContext.getCustomMgr().getDxEngine().b(baseView);
                return view;
            }
        } catch (Exception e) {
            // 捕获渲染过程中的异常
            e.printStackTrace();
        }

        // 如果View为空，则降级渲染
        return downgradeView(imContext, message, dxContent, inflater, position);
    }

    /**
     * 本地来源的消息类型，将原文包装在content字段下供DX使用
     * @param originMsgType 消息类型
     * @param originContent 消息内容
     * @return 组装后的数据，不满足条件时为null
     */
    private JSONObject assembleOrigin(String originMsgType, JSONObject originContent) {
        // Only local-source types with non-empty content qualify, e.g. content {"text":"hi"}
        // becomes {"content":{"text":"hi"}}.
        if (UiKitDXMgr.getInstance().isLocalSource(originMsgType) && originContent != null && originContent.size() > 0) {
            JSONObject data = new JSONObject();
            data.put("content", originContent);
            return data;
        }
        return null;
    }

    /**
     * 降级处理：如果注册了原组件，则使用原组件渲染，否则尝试使用本地缓存的兜底卡片，仍没有则显示为空的View
     * @param imContext 上下文
     * @param message 消息主体数据
     * @param dinamicXVO DX卡片数据
     * @param inflater View创建
     * @param position 位置
     * @return 降级后的View
     */
    private View downgradeView(ChatContext imContext, MessageVO message, DinamicXVO dinamicXVO, LayoutInflater inflater, int position) {
        Context context = imContext.getContext();
        // Without a message or inner content there is nothing to fall back to, so an empty View is
        // returned.
        if (message == null || dinamicXVO == null || dinamicXVO.content == null) {
            return new View(context, null);
        }

        ItemViewProvider itemViewProvider = null;
        try {
            // The content names its own provider class, which is instantiated by reflection; any
            // failure is logged and treated as having no provider.
            itemViewProvider = (ItemViewProvider)dinamicXVO.content.getViewProviderClass().newInstance();
        } catch (Exception e) {
            LogFacade.error(TAG, "getOriginProvider failed:" + e.getMessage());
        }

        if (itemViewProvider == null) {
            // The fallback cache is looked up by module name and then by the message type string;
            // a missing cache or entry ends in an empty View.
            SQLiteCache sqLiteCache = UiKitDXMgr.getInstance().getSQLiteCache("AHUiKitLocalBottomingCacheModule");
            if (sqLiteCache != null) {
                DXDowngradeCardContent localDGContent = (DXDowngradeCardContent) sqLiteCache.b(String.valueOf(message.msgType));
                if (localDGContent != null) {
                    itemViewProvider = new DXBottomingProvider();
                    // Message identity fields are copied onto the cached content object so the
                    // fallback card renders against this message.
                    localDGContent.senderType = message.senderType;
                    localDGContent.cId = message.cId;
                    localDGContent.mId = message.mId;
                    localDGContent.localId = message.localId;
                    return itemViewProvider.getItemView(imContext, null, inflater, localDGContent, position);
                }
            }
        } else {
            // The caller's MessageVO is mutated here: its content is swapped for the inner content
            // before the original provider renders it.
            message.content = dinamicXVO.content;
            return itemViewProvider.getItemView(imContext, null, inflater, message, position);
        }
        return new View(context, null);
    }

    /**
     * 填充卡片上下文数据
     * @param imContext 上下文
     * @param message 消息体
     * @return 上下文数据
     */
    private DinamicContextVO fillDataContext(ChatContext imContext, MessageVO message) {
        Context context = imContext.getContext();
        DinamicContextVO dinamicContext = new DinamicContextVO();
        if (message != null) {
            dinamicContext.msgType = message.msgType;
            dinamicContext.senderType = message.senderType;
            dinamicContext.messageId = message.mId;
            dinamicContext.localId = message.localId;
            dinamicContext.createAt = message.sendTime;
            dinamicContext.sendStatus = String.valueOf(message.sendStatus);
            dinamicContext.isFromSearch = message.isFromSearch;
            if (message.userInfo != null) {
                dinamicContext.senderNickName = message.userInfo.nickName;
                dinamicContext.senderAvatar = message.userInfo.avatar;
                dinamicContext.senderId = message.userInfo.uid;
                // Builds "type,firstTag,groupRole" and keeps empty segments; e.g. type "doctor",
                // tags "a,b" and a null role give "doctor,a,".
                dinamicContext.userType = (TextUtils.isEmpty(message.userInfo.type) ? "" : message.userInfo.type) + "," + (TextUtils.isEmpty(message.userInfo.tags) ? "" : message.userInfo.tags.split(",")[0]) + "," +(TextUtils.isEmpty(message.userInfo.groupRole) ? "" : message.userInfo.groupRole);
            }
        }

        // 会话ID等上下文数据
        if (imContext.getConversationInfo() != null && imContext.getConversationInfo().conversationId != null) {
            dinamicContext.conversationId = imContext.getConversationInfo().conversationId.cid;
            dinamicContext.conversationType = "" + imContext.getConversationInfo().conversationType;
            dinamicContext.conversationName = imContext.getConversationInfo().getConversationName();
            dinamicContext.conversationSource = imContext.getConversationInfo().getConversationSource();
        }

        // 医生订阅场景特殊化处理 覆盖会话信息和消息ID
        if (imContext.getConversationInfo() != null && imContext.getConversationInfo().isFromDoctorSubscription() && message != null) {
            dinamicContext.conversationId = message.originConversationId;
            dinamicContext.conversationType = message.originConversationType;
            dinamicContext.conversationName = message.originConversationName;
            dinamicContext.originMsgId = message.originMsgId;

            dinamicContext.doctorId = imContext.getConversationInfo().getDoctorId();
            dinamicContext.doctorName = imContext.getConversationInfo().getDoctorName();
        }

        // Widths are passed as dp strings, and onePixel is the dp size of a hairline.
        dinamicContext.scWidth = getScreenWidthDp(context);
        dinamicContext.itemWidth = getCardWidthDp(imContext, message);
        dinamicContext.onePixel = onePixcel2Dp(context);

        // The manager's custom fill runs last, so anything it writes takes precedence over the
        // values set above.
        UiKitDXMgr.getInstance().fillCustomContext(imContext, dinamicContext, message);
        return dinamicContext;
    }

    /**
     * 获取屏幕宽度dp数值接口
     * @param context 上下文
     * @return 宽度string值
     */
    String getScreenWidthDp(Context context) {
        // Stays an empty string if measuring or converting fails.
        String width = "";
        try {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int widthDp = DensityUtils.pxToDp(context, screenWidth);
            width = String.valueOf(widthDp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 根据屏幕宽度获取卡片的宽度
     * @param imContext 上下文
     * @param message 消息体
     * @return 宽度string值
     */
    String getCardWidthDp(ChatContext imContext, MessageVO message) {
        Context context = imContext.getContext();
        // Defaults to 318 dp and shrinks only when the card plus side padding (111 dp with avatar,
        // 57 dp without) exceeds the screen. On a 360 dp screen with an avatar, 318+111>360 gives
        // 360−111=249. Without an avatar, 318+57>360 gives 303. A non-positive result keeps 318.
        String width = "318";
        try {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int cardWidth = DensityUtils.dpToPx(context, 318.0F);
            int padding = DensityUtils.dpToPx(context, isShowAvatar(imContext, message) ? 111 : 57);
            if (cardWidth + padding > screenWidth) {
                int widthDp = DensityUtils.pxToDp(context, screenWidth - padding);
                if (widthDp > 0) {
                    width = String.valueOf(widthDp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 获取1像素dp值
     * @param context 上下文
     * @return 宽度string值
     */
    private String onePixcel2Dp(Context context) {
        // divider is round(10/density) with float division. Density 2 gives 5 and "0.5"; density 3
        // gives 3 and "0.3". Density 1 or 0.75 gives 10 or 13, which reaches the cap and yields
        // "1". Any failure keeps "0.5".
        String divide = "0.5";
        try {
            int basic = 10;
            float scale = context.getResources().getDisplayMetrics().density;
            int divider = Math.round(basic / scale);
            if (divider >= basic) {
                divide = "1";
            } else {
                divide = new DecimalFormat("0.0").format(divider / (double)basic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return divide;
    }

    /**
     * 根据引擎和模板等创建ViewHolder
     * @param baseView 容器View
     * @param dxEngine DX模板引擎
     * @param context 上下文
     * @param dxTemplateItem DX模板数据
     * @return ViewHolder对象
     */
    private ViewHolder createViewHolderByDX(View baseView, DinamicXEngine dxEngine, Context context, DXTemplateItem dxTemplateItem) {
        // The holder keeps the fetched template, which getItemView later compares against to
        // detect template changes.
        DXTemplateItem newTemplateItem = AlihDinamicXManager.getInstance().fetchTemplate(dxEngine, dxTemplateItem);
        return new ViewHolder(baseView, (View) dxEngine.b(context, newTemplateItem).a, newTemplateItem);
    }

    /**
     * 创建一个空卡片的ViewHolder
     * @param baseView 容器View
     * @param dxEngine DX模板引擎
     * @param context 上下文
     * @param dxTemplateItem DX模板
     * @return ViewHolder对象
     */
    private ViewHolder createEmptyViewHolderByDX(View baseView, DinamicXEngine dxEngine, Context context, DXTemplateItem dxTemplateItem) {
        DXTemplateItem newTemplateItem = AlihDinamicXManager.getInstance().fetchTemplate(dxEngine, dxTemplateItem);
        // DXEmptyView serves as the marker that getItemView checks to force a rebuild on reuse.
        return new ViewHolder(baseView, new DXEmptyView(context), newTemplateItem);
    }

    /**
     * DinamicX卡片的ViewHolder封装，包含容器View、DX模板View、DX模板
     */
    public class ViewHolder extends BaseViewProvider.ViewHolder {

        /**
         * The DX-rendered view, distinct from the base container held by the parent holder.
         */
        public View itemView;

        /**
         * The template the DX view was created from, used to decide whether a recycled holder can
         * be kept.
         */
        public DXTemplateItem dxTemplateItem;

        ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(View baseView, View itemView, DXTemplateItem dxTemplateItem) {
            this(baseView);

            this.itemView = itemView;
            this.dxTemplateItem = dxTemplateItem;

            // Clearing first guarantees the content area holds exactly one DX view when a recycled
            // container gets a new holder.
            this.rlContent.removeAllViews();
            this.rlContent.addView(this.itemView);
        }
    }
}
