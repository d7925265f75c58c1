/*
 * Converts stored IM messages into display VOs. For each message, convertBaseInfo fills the shared
 * fields and the sender side, and unwraps custom (101) and system (201) payloads into offset
 * msgTypes. Image-text types fan out into several VOs; every other type goes to the
 * ITypeMessageVOConverter registered for it. Unregistered types, converters returning false and
 * thrown exceptions fall back to a VO whose content is a diagnostic TextVO in debuggable builds
 * and null otherwise, and the list method drops null-content VOs.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.utils.ResourceUtils;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.vo.ImageVO;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.imkit.message.vo.TextVO;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息DTO转换为VO工具类
 */
public class MessageVOConverter {
    //自己的id
    private String mSelfUid;

    /**
     * Registry keyed by the derived msgType, including the 1000/2000 offsets; registering the same
     * type again replaces the earlier converter.
     */
    private SparseArray<ITypeMessageVOConverter> mConverterMap = new SparseArray<>();

    public MessageVOConverter(String selfUid) {
        mSelfUid = selfUid;
    }

    public void registerVOConvert(int type, ITypeMessageVOConverter converter) {
        mConverterMap.put(type, converter);
    }

    /**
     * 消息DO转换为VO接口
     *
     * @param sourceList 需要进行转换的消息DAO
     * @return 转换后的消息VO结果
     */
    public List<MessageVO> convert(List<AHIMMessage> sourceList) {
        List<MessageVO> resultList = new ArrayList<>();
        if (sourceList != null) {
            for (AHIMMessage source : sourceList) {
                MessageVO result = convertBaseInfo(source);
                // For example, a 101 wrapper with inner type 2 gives 1002, which is split into
                // text and picture VOs instead of going through the registry.
                if (result.msgType == 1001 || result.msgType == 1002) {
                    resultList.addAll(convertImageTextMessage(source, result));
                } else {
                    // Outside debuggable builds the fallbacks leave content null, so unsupported
                    // or failed messages are left out of the result.
                    if (convert(source, result).content != null) {
                        resultList.add(result);
                    }
                }
            }
        }
        return resultList;
    }

    public MessageVO convert(AHIMMessage source, MessageVO target) {
        try {
            // Looked up by the derived msgType, not the raw contentType.
            ITypeMessageVOConverter converter = mConverterMap.get(target.msgType);
            if (converter != null) {
                if (!converter.convert(source, target)) {
                    return convertNotSupportMessage(source, target);
                }
            } else {
                return convertNotSupportMessage(source, target);
            }
        } catch (Exception e) {
            // Any exception from a converter, including JSON parse errors, becomes a fallback VO,
            // so one bad message doesn't stop the rest of the list.
            return convertExceptionMessage(source, target, e);
        }
        return target;
    }

    /**
     * 转化基础信息
     */
    private MessageVO convertBaseInfo(AHIMMessage source) {
        MessageVO result = new MessageVO();
        result.mId = source.mid;
        result.sendTime = source.createdAt;
        result.localId = source.localid;
        result.msgType = source.contentType;
        result.sendStatus = source.status;
        result.disabled = (source.updateType == 3);
        if (source.contentType == 101) {
            JSONObject json = JSON.parseObject(source.content);
            // Example: content {"type":2,"data":"..."} gives msgType 1002 with originContent set
            // to the data string; a null, empty or type-less payload gives 7302.
            if (json != null && json.size() > 0 && json.getInteger("type") != null) {
                int type = json.getInteger("type");
                result.originContent = json.getString("data");
                result.msgType = type + 1000;
            } else {
                result.msgType = 7302;
            }
        } else if (source.contentType == 201) {
            JSONObject json = JSON.parseObject(source.content);
            if (json != null && json.size() > 0 && json.getInteger("type") != null) {
                int type = json.getInteger("type");
                result.originContent = json.getString("data");
                // System wrappers are offset by 2000, so inner type 5 becomes 2005.
                result.msgType = type + 2000;
            } else {
                result.msgType = 7302;
            }
        }

        // 1 自己 2 对方 3 系统
        if (source.contentType != 201 && source.sender != null
                && !"system".equals(source.sender.role)) {
            // A non-null, non-system sender is self (1) when its uid equals mSelfUid and the other
            // party (2) otherwise; a null sender, a 201 message or a system role gives 3.
            if (!TextUtils.isEmpty(source.sender.uid)) {
                if (source.sender.uid.equals(mSelfUid)) {
                    result.senderType = 1;
                } else {
                    result.senderType = 2;
                }
            } else {
                // Without a uid, the side is judged by role: a sender whose role matches the SDK's
                // current doctor or patient role counts as self.
                if (ConsultSdk.isDoctorRole() && "doctor".equals(source.sender.role)) {
                    result.senderType = 1;
                } else if (ConsultSdk.isPatientRole() && "patient".equals(source.sender.role)) {
                    result.senderType = 1;
                } else {
                    result.senderType = 2;
                }
            }
        } else {
            result.senderType = 3;
        }
        return result;
    }

    private List<MessageVO> convertImageTextMessage(AHIMMessage source, MessageVO result) {
        JSONObject data = JSON.parseObject(result.originContent);
        String picUrl = data.getString("pic");
        String thumbnail = data.getString("thumbnail");
        String text = data.getString("text");
        List<MessageVO> listMessages = new ArrayList<>();
        // Text goes first with subId "text", so text plus pics "a,b" yields three copies of the
        // base VO: text, pic_0, pic_1.
        if (!TextUtils.isEmpty(text)) {
            MessageVO copy = result.copy();
            copy.subId = "text";
            copy.msgType = 1;
            copy.content = new TextVO(text);
            listMessages.add(copy);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            // Pic entries are comma-separated, and each becomes its own image VO whose subId is
            // pic_ plus its index.
            String[] pics = picUrl.split(",");
            String[] thumbnails = null;
            if (!TextUtils.isEmpty(thumbnail)) {
                thumbnails = thumbnail.split(",");
            }
            for (int i = 0; i < pics.length; i++) {
                MessageVO copy = result.copy();
                copy.msgType = 2;
                copy.subId = "pic_" + i;
                ImageVO imageVO = new ImageVO();
                if (ResourceUtils.isUrl(pics[i])) {
                    imageVO.url = pics[i];
                    imageVO.thumbUrl = pics[i];
                } else {
                    imageVO.objectKey = pics[i];
                }
                copy.content = imageVO;
                listMessages.add(copy);
            }
        }
        return listMessages;
    }

    /**
     * Keeps the raw contentType as msgType along with the ids and time; the content names the type
     * and the exception message only in debuggable builds.
     */
    private MessageVO convertExceptionMessage(AHIMMessage source, MessageVO result, Exception e) {
        AHLog.Loge("[IM][VOConverter]", "convert DO exception!" + source);
        result.msgType = 1;
        result.mId = source.mid;
        result.sendTime = source.createdAt;
        result.msgType = source.contentType;
        result.localId = source.localid;
        if (GlobalConfig.isDebuggable()) {
            TextVO content = new TextVO("消息转换错误 msgType=" + source.contentType + " exception:" + e.getMessage());
            result.content = content;
        } else {
            result.content = null;
        }
        return result;
    }

    private MessageVO convertNotSupportMessage(AHIMMessage source, MessageVO result) {
        AHLog.Loge("[IM][VOConverter]", "convert DO exception!" + source);
        // Turns the VO into a text-typed (1) message; its content is null outside debuggable
        // builds, so convert(List) drops it.
        result.msgType = 1;
        result.mId = source.mid;
        result.sendTime = source.createdAt;
        result.localId = source.localid;
        if (GlobalConfig.isDebuggable()) {
            TextVO content = new TextVO("消息类型不支持，赶紧适配:" + source.contentType);
            result.content = content;
        } else {
            result.content = null;
        }
        return result;
    }

    public void destroy() {
        // Empties the registry, so later conversions take the unsupported-type path until
        // converters are registered again.
        mConverterMap.clear();
    }

}
