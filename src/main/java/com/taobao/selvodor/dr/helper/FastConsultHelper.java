/*
 * Handles quick-consult order grabbing and the order list shown per tab. Grab results update the
 * loading dialog and send tracking events. Success creates a conversation whose callback dismisses
 * the dialog and opens the chat, while failure dismisses the dialog after two seconds.
 * filterAndTagOrders merges freshly fetched orders with the local cache and carries timers over;
 * removeExpiredOrders later drops orders whose countdown or grab window has run out. Status 1 or 2
 * orders are timed from robTime, and status 4 orders from nativePushTime and waitSeconds.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.consult.helper.ConvCreateHelper;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerData;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.selvodor.dr.util.TimeUtil;
import com.taobao.selvodor.model.Banner;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.LoadingDialog;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FastConsultHelper {
    private static final String LOG_TAG = "ConsultTimer";

    public static void showGrabSuccess(Context context, LoadingDialog robOrderDialog,
                                       RobOrderOutData robOrder, int pos) {
        robOrderDialog.setTitle("抢单成功，正在为您创建会话");
        StringBuffer buffer = new StringBuffer();
        // pos selects which tracking id is appended; any value other than 1 or 2 sends the event
        // with an empty buffer.
        if (pos == 1) {
            buffer.append("");
            buffer.append("a2ox2.13016855.quickVoice.grabButton");
        } else if (pos == 2) {
            buffer.append("");
            buffer.append("a2ox2.17703205.quickVoice.grabButton");
        }
        UTHelper.sendEvent(UTPageHitHelper.getInstance().getCurrentPageName(),
                2101, "QquicConsulation_Grab_Success", null,
                null, buffer);
        // Voice-call orders are marked for a call here, before RobOrderDismissCallback serializes
        // the order into the chat page.
        if ("quick_voice_call".equalsIgnoreCase(robOrder.categoryCode)) {
            robOrder.action = "call";
            robOrder.callType = 1;
        }
        new ConvCreateHelper().create(robOrder.uiend, String.valueOf(robOrder.visitId),
                robOrder.categoryCode, new RobOrderDismissCallback(robOrderDialog, context, robOrder));
    }

    public static void showGrabFailed(Context context, LoadingDialog robOrderDialog, String subMsg, int pos) {
        String title = subMsg;
        // With no server message, the other-grabbed event is sent and a default title is shown; a
        // given message is shown as it is.
        if (TextUtils.isEmpty(subMsg)) {
            StringBuffer buffer = new StringBuffer();
            if (pos == 1) {
                buffer.append("");
                buffer.append("a2ox2.13016855.quickVoice.grabButton");
            } else if (pos == 2) {
                buffer.append("");
                buffer.append("a2ox2.17703205.quickVoice.grabButton");
            }
            UTHelper.sendEvent(UTPageHitHelper.getInstance().getCurrentPageName(),
                    2101, "QquicConsulation_Grab_Other_Grabbed", null,
                    null, buffer);
            title = "慢了一步，抢单失败";
        }
        robOrderDialog.setTitle(title);
        DialogHelper.showToastOrNetworkError(title);
        // The dismissal runs on the main thread two seconds later, so the title stays visible that
        // long.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DismissRobOrderDialogTask(robOrderDialog, context), 2000);
    }

    /**
     * Merges the lists, then stamps every non-null item in the result with tabType; a null result
     * is returned unchanged.
     */
    public static List<FastConsultOrderItem> filterAndTagOrders(int tabType, int maxShowCount,
                                                                List<FastConsultOrderItem> localCache,
                                                                List<FastConsultOrderItem> newOrders) {
        List<FastConsultOrderItem> allOrders = mergeOrderLists(maxShowCount, localCache, newOrders);
        if (allOrders != null && allOrders.size() > 0) {
            for (FastConsultOrderItem item : allOrders) {
                if (item != null) {
                    item.pageTag = tabType;
                }
            }
        }
        return allOrders;
    }

    /**
     * newOrders becomes currentData and the cache becomes newData. Example: a cache of [A status
     * 1, B status 3] with no new orders returns the cache as [A]. With new orders [A', C], where
     * A'.equals(A) and A' has status 4, A' takes A's elapseRobTime, nativePushTime and
     * showSeeMore, and C is timed fresh.
     */
    private static List<FastConsultOrderItem> mergeOrderLists(int maxShowCount, List<FastConsultOrderItem> localCache,
                                                              List<FastConsultOrderItem> newOrders) {
        List<FastConsultOrderItem> currentData = newOrders;
        List<FastConsultOrderItem> newData = localCache;
        // New orders are cut to maxShowCount before anything else, so the cap applies to what is
        // shown.
        currentData = limitOrders(maxShowCount, currentData);
        List<FastConsultOrderItem> uiData = null;
        // With no cache, the new orders are shown after their timers are initialised; with neither
        // list, the result is null.
        if (newData == null || newData.size() == 0) {
            if (currentData == null || currentData.size() <= 0) {
                uiData = null;
            } else {
                uiData = currentData;
                for (FastConsultOrderItem item : uiData) {
                    setOrderInitTime(item);
                }
            }
        } else {
            if (currentData == null || currentData.size() == 0) {
                // 没有新订单时，缓存中只保留状态为1或2的订单
                Iterator<FastConsultOrderItem> iterator = newData.iterator();
                while (iterator.hasNext()) {
                    FastConsultOrderItem oldOrder = iterator.next();
                    if (oldOrder != null && oldOrder.status != 1 && oldOrder.status != 2) {
                        iterator.remove();
                    }
                }
                uiData = newData;
            } else {
                // 取交集后，把缓存订单的计时沿用到新订单上
                newData.retainAll(currentData);
                for (FastConsultOrderItem old : newData) {
                    for (FastConsultOrderItem now : currentData) {
                        if (old != null && now != null) {
                            if (old.equals(now)) {
                                // A status-4 order keeps its push time, elapsed count and
                                // showSeeMore; when the cached copy had status 1 or 2, its grab
                                // time carries over instead, so timers do not restart on each
                                // refresh.
                                if (now.status == 4) {
                                    now.elapseRobTime = old.elapseRobTime;
                                    now.nativePushTime = old.nativePushTime;
                                    now.showSeeMore = old.showSeeMore;
                                } else if (old.status == 1 || old.status == 2) {
                                    now.elapseRobTime = old.elapseRobTime;
                                    now.robTime = old.robTime;
                                }
                            }
                        }
                    }
                }
                uiData = currentData;

                for (FastConsultOrderItem item : uiData) {
                    setOrderInitTime(item);
                }
            }
        }
        return uiData;
    }

    /**
     * Fills timing fields only while they are unset, so values carried over from the cache are
     * kept.
     */
    private static void setOrderInitTime(FastConsultOrderItem orderItem) {
        if (orderItem == null) {
            return;
        }
        if (orderItem.status == 1 || orderItem.status == 2) {
            Log.d(LOG_TAG, "setOrderInitTime orderItem: " + orderItem);
            if (orderItem.robTime == 0) {
                orderItem.robTime = System.currentTimeMillis();
            }
        } else if (orderItem.status == 4) {
            // 根据剩余毫秒数推算本地收到推送的时间
            if (orderItem.nativePushTime == 0) {
                // Back-dates the push from the remaining time: waitSeconds 30 and remainMs 12000
                // give had 18000, so nativePushTime becomes now minus 18 seconds.
                long had = orderItem.waitSeconds * 1000 - orderItem.remainMs;
                long nativeMillis = System.currentTimeMillis() - had;
                orderItem.nativePushTime = nativeMillis;
            }
            // -100 marks an elapsed count that is not yet set; it becomes waitSeconds minus the
            // remaining time in seconds from TimeUtil.toSeconds.
            if (orderItem.elapseRobTime == -100) {
                orderItem.elapseRobTime = orderItem.waitSeconds - (int) TimeUtil.toSeconds(orderItem.remainMs);
            }
        }
    }

    public static void logOrders(List<FastConsultOrderItem> olds, String prefix) {
        if (olds == null || olds.size() == 0) {
            Log.d(LOG_TAG, prefix + " Empty Order");
        } else {
            for (FastConsultOrderItem old : olds) {
                Log.d(LOG_TAG, prefix + " orderItem: " + old);
            }
        }
    }

    /**
     * Returns at most count items as a subList view backed by the given list, which must not be
     * null.
     */
    private static List<FastConsultOrderItem> limitOrders(int count, List<FastConsultOrderItem> currentData) {
        if (currentData.size() > count) {
            List<FastConsultOrderItem> limit = currentData.subList(0, count);
            return limit;
        }
        return currentData;
    }

    /**
     * Prunes the list in place and returns the same list. A status-4 order with a push time is
     * removed once more than waitSeconds + 2 seconds have passed since the push; with waitSeconds
     * 30 it is dropped from 33 seconds on. Otherwise its elapsed seconds are refreshed.
     */
    public static List<FastConsultOrderItem> removeExpiredOrders(List<FastConsultOrderItem> allData) {
        long nativeTime = System.currentTimeMillis();
        if (allData != null && allData.size() > 0) {
            for (Iterator iterator = allData.iterator(); iterator.hasNext();) {
                FastConsultOrderItem fastConsultOrderItem = (FastConsultOrderItem) iterator.next();
                if (fastConsultOrderItem.nativePushTime != 0 &&
                        fastConsultOrderItem.status == 4) {
                    long pastMills = nativeTime - fastConsultOrderItem.nativePushTime;
                    int elapseSeconds = (int)TimeUtil.toSeconds(pastMills);
                    if (elapseSeconds > fastConsultOrderItem.waitSeconds + 2) {
                        iterator.remove();
                    } else {
                        fastConsultOrderItem.elapseRobTime = elapseSeconds;
                    }
                } else {
                    // Orders of any other status with robTime 0 are kept untouched; the rest are
                    // removed once more than 2 seconds have passed since robTime.
                    if (fastConsultOrderItem.status != 1 &&
                            fastConsultOrderItem.status != 2 &&
                            fastConsultOrderItem.robTime == 0) {
                        continue;
                    }
                    int robElapseSeconds = (int)TimeUtil.toSeconds(nativeTime - fastConsultOrderItem.robTime);
                    if (robElapseSeconds > 2) {
                        iterator.remove();
                    }
                }
            }
        }
        return allData;
    }

    /**
     * Maps each non-null item to a Banner with image and action links; returns null for a null
     * list or when no item remains.
     */
    public static QuickConsultBannerDTO toBannerDTO(List<QuickConsultBannerData> data) {
        QuickConsultBannerDTO dto = null;
        if (data != null) {
            dto = new QuickConsultBannerDTO();
            dto.banners = new ArrayList<Banner>();
            for (QuickConsultBannerData item : data) {
                if (item != null) {
                    Banner banner = new Banner();
                    banner.setImageLink(item.bannerUrl);
                    banner.setActionLink(item.noticeUrl);
                    dto.banners.add(banner);
                }
            }
            if (dto.banners.size() == 0) {
                dto = null;
            }
        }
        return dto;
    }
}
