/*
 * Loads reply suggestions for a consult session from two remote services and answers keyword
 * lookups against them, all through one shared instance. start counts callers and, for the first
 * one, creates the business objects with this as listener and sends the group-list and
 * common-words requests. onSuccess then walks each group's pages one after another, collecting
 * doctor replies, im items, and system items split into public and other pools. release clears
 * everything when the last caller leaves. findQuickReplies searches the pools in a fixed priority
 * order and caps the result.
 */
package com.briretec.consult.fastreply;

import android.text.TextUtils;

import com.briretec.consult.business.FastReplyBusiness;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.QuickReplyContentsOutData;
import com.briretec.consult.business.out.QuickReplyGroupItem;
import com.briretec.consult.business.out.QuickReplyGroupsOutData;
import com.briretec.consult.business.out.QuickReplyItem;
import com.briretec.consult.data.FastCommonWordsOutData;
import com.briretec.consult.data.FastReplyConfigData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.h;
import mtopsdk.mtop.domain.MtopResponse;

public class FastReplyManager implements RequestListener {

    private static String logTag = "FastReplyManager";
    //联想词总数最多显示4条
    public static int maxResultCount = 4;
    /**
     * Counts start calls not yet balanced by release; setup only happens on the step to 1, and
     * teardown only in release while it is 1.
     */
    private static int refCount = 0;

    private static final FastReplyManager INSTANCE = new FastReplyManager();
    public static FastReplyManager getInstance() {
        return INSTANCE;
    }

    private List<QuickReplyItem> contentItems = new ArrayList<>();
    private List<QuickReplyItem> otherItems = new ArrayList<>();
    private List<QuickReplyItem> publicItems = new ArrayList<>();
    private List<QuickReplyItem> imItems = new ArrayList<>();
    private String sessionId;
    private String accountId;

    private FastReplyConfigData config = new FastReplyConfigData();
    private QuickReplyBusiness quickReplyBusiness;
    private FastReplyBusiness fastReplyBusiness;
    private boolean requested = false;
    /**
     * Last page number received per group id; requestNextPage asks for the one after it.
     */
    private Map<String, Integer> pageNumbers = new HashMap<>();

    private FastReplyManager() {
    }

    public void start(String sessionId, String accountId) {
        // sessionId and accountId are overwritten on every call, including nested ones, and later
        // page requests use the latest sessionId.
        this.sessionId = sessionId;
        this.accountId = accountId;

        refCount++;
        if (refCount == 1) {
            if (quickReplyBusiness == null) {
                quickReplyBusiness = new QuickReplyBusiness();
                quickReplyBusiness.setRemoteBusinessRequestListener(this);
            }
            if (fastReplyBusiness == null) {
                fastReplyBusiness = new FastReplyBusiness();
                fastReplyBusiness.setRemoteBusinessRequestListener(this);
            }
            // With an empty session id nothing is sent and requested stays false, but refCount is
            // already 1, so a nested start with a real id sends nothing until everything is
            // released.
            if (!TextUtils.isEmpty(sessionId) && !requested) {
                quickReplyBusiness.getQuickReplyGroupList(sessionId);
                fastReplyBusiness.getCommonWordsList(sessionId, accountId);
                requested = true;
            }
        }
    }

    public List<QuickReplyItem> findQuickReplies(String keyword) {
        if (h.c(keyword)) {
            return null;
        }
        // The keyword is trimmed and lowercased once here; addMatches lowercases each item's
        // content before comparing.
        keyword = keyword.trim().toLowerCase();
        List<QuickReplyItem> resultList = new ArrayList<>();
        List<QuickReplyItem> doctorReplayList = contentItems;
        addMatches(keyword, resultList, doctorReplayList);
        LogFacade.warn(logTag, "getQuickReplyItem imReplayList.size： " + imItems.size());

        // Pools are searched in the order doctor content, im items, system items, public items,
        // and each later pool only while fewer than maxResultCount were found; e.g. 3 content
        // matches plus 2 im matches give 4 results, the last being the first im match.
        if (resultList.size() < maxResultCount && imItems.size() > 0) {
            addMatches(keyword, resultList, imItems);
        }

        List<QuickReplyItem> systemReplayList = otherItems;
        if (resultList.size() < maxResultCount && systemReplayList.size() > 0) {
            addMatches(keyword, resultList, systemReplayList);
        }
        List<QuickReplyItem> publicReplayList = publicItems;
        if (resultList.size() < maxResultCount && publicReplayList.size() > 0) {
            addMatches(keyword, resultList, publicReplayList);
        }
        //反序联想词结果
        resultList = reverseItems(resultList);
        // After reversal the highest-priority match comes last; content matches C1, C2 followed by
        // im match I1 are returned as I1, C2, C1.
        return resultList;
    }

    //反序联想词结果
    private List<QuickReplyItem> reverseItems(List<QuickReplyItem> itemList) {
        new ArrayList<QuickReplyItem>();
        if (itemList != null && itemList.size() > 0) {
            // Reverses in place, so the list passed in is itself changed and then returned.
            Collections.reverse(itemList);
        }
        return itemList;
    }

    private void addMatches(String keyword, List<QuickReplyItem> resultList, List<QuickReplyItem> pools) {
        if (pools == null || pools.size() <= 0) {
            return;
        }
        for (QuickReplyItem item : pools) {
            if (item == null || TextUtils.isEmpty(item.content)) {
                continue;
            }

            String content = item.content.toLowerCase();
            int index = content.indexOf(keyword);
            // Substring match that excludes content exactly equal to the keyword after
            // lowercasing; keyword "ok" matches "ok, see you" but not "OK".
            if (index != -1 && !content.equals(keyword)) {

                resultList.add(item);
                if (resultList.size() >= maxResultCount) {
                    break;
                }
            }
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int businessCode, MtopResponse mtopResponse) {
        LogFacade.warn(logTag, "onError: " + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int businessCode, Object obj) {
        if (businessCode == 20) {
            // quick reply group list
            pageNumbers.clear();
            contentItems.clear();
            if (obj == null) {
                return;
            }
            QuickReplyGroupsOutData groups = (QuickReplyGroupsOutData) obj;
            if (groups.result == null || groups.result.isEmpty()) {
                return;
            }
            requestGroups(groups.result);
        } else if (businessCode == 22) {
            // quick reply content page
            QuickReplyContentsOutData contents = (QuickReplyContentsOutData)obj;
            handleContents(contents);
        } else if (businessCode == 1 && obj instanceof FastCommonWordsOutData) {
            FastCommonWordsOutData commonWords = (FastCommonWordsOutData) obj;
            //处理im消息
            imItems = commonWords.imItemList;
            // handleCommonWords appends to publicItems and otherItems without clearing them, so
            // each common-words response adds to what earlier ones left until release.
            handleCommonWords(commonWords);
        }
    }

    /**
     * Each group with a non-empty id gets page 1 requested, since pageNumbers was cleared just
     * before.
     */
    private void requestGroups(List<QuickReplyGroupItem> groups) {
        for (QuickReplyGroupItem group : groups) {
            if (group == null || TextUtils.isEmpty(group.groupId)) {
                continue;
            }

            requestNextPage(group.groupId);
        }
    }

    private void requestNextPage(String groupId) {
        Integer pageNumber = pageNumbers.get(groupId);
        int nextPage = 0;
        if (pageNumber != null) {
            nextPage = pageNumber;
        }
        // An absent entry gives page 1 and a stored pageNo of 3 gives 4; each request asks for 100
        // items.
        nextPage++;
        quickReplyBusiness.getQuickReplyList(sessionId, groupId, nextPage, 100);
    }

    private void handleContents(QuickReplyContentsOutData contents) {
        if (contents == null) {
            return;
        }

        List<QuickReplyItem> items = contents.result;
        if (items == null || items.size() <= 0) {
            return;
        }
        // Tags the items already held as DOCTOR before appending the new page, so the newest page
        // stays untagged until another page arrives.
        setContentSource(contentItems, FastReplyConstants.DOCTOR);
        contentItems.addAll(items);

        if (contents.hasNext) {
            // The group id for the follow-up request is read from the page's first item, so every
            // item on a page must carry its group's id.
            QuickReplyItem item = items.get(0);
            if (item == null) {
                return;
            }
            String groupId = item.groupId;
            if (TextUtils.isEmpty(groupId)) {
                return;
            }

            // Stores the page number the server reports, so the next request is pageNo + 1; this
            // repeats until hasNext is false.
            int pageNo = contents.pageNo;
            pageNumbers.put(groupId, pageNo);
            requestNextPage(groupId);
        }
    }

    /**
     * 设置contentSource值
     */
    public void setContentSource(List<QuickReplyItem> items, String contentSource) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (QuickReplyItem item : items) {
            if (item == null) {
                continue;
            }
            item.contentSource = contentSource;
        }
    }

    private void handleCommonWords(FastCommonWordsOutData commonWords) {
        if (commonWords == null || commonWords.systemItemList == null) {
            return;
        }

        for (QuickReplyItem item : commonWords.systemItemList) {
            if (item == null) {
                continue;
            }
            // A department equal to PUBLIC goes to publicItems; any other value, including null,
            // goes to otherItems.
            if (FastReplyConstants.PUBLIC.equals(item.department)) {
                publicItems.add(item);
            } else {
                otherItems.add(item);
            }
        }
    }

    public void release() {
        // Teardown runs only for the last caller; fastReplyBusiness is not destroyed here, and the
        // next start reuses it because it is not null.
        if (refCount == 1) {
            contentItems.clear();
            publicItems.clear();
            otherItems.clear();
            imItems.clear();
            pageNumbers.clear();
            quickReplyBusiness.destroy();
            quickReplyBusiness = null;
            requested = false;
            sessionId = "";
        }
        // Balanced start and release pairs bring the count back to 0.
        refCount--;
    }
}
