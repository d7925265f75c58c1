/*
 * Static entry point for tracking. Each call forwards to a TrackSender held in a static field,
 * which is the shared UserTrackImpl instance. A null tracker turns every call into a no-op, and
 * any Exception thrown by the tracker is caught and its stack trace printed, so no call here
 * throws back to the caller. The page-property store methods only work when the tracker is a
 * UserTrackImpl.
 */
package com.briretec.client.track;

import android.view.View;

import com.briretec.client.track.api.TrackSender;

import java.util.Map;

public class UserTrack {
    /**
     * Bound when the class loads; every method below checks it for null first.
     */
    private static TrackSender tracker = UserTrackImpl.getInstance();
    /**
     * Read by UserTrackImpl.viewEventWithFlag: when it equals "a2ox2" (ignoring case), view
     * exposures are sent at once as custom 2201 hits instead of being tagged on the view. If it is
     * null, every view exposure throws, and the catch blocks here print the error.
     */
    public static String appTag = "";
    /*
    * customEventWithFlag(String spmCnt,String eventCt, Map<String,String> args,boolean addPageArgs)
    * eventCt 当前事件编码
    * args    当前事件相关的动态(或者中间态)参数信息
    * addPageArgs 是否自动添加页面状态参数(注意预写业务：该参数为true时仅在当前页面有效，页面退出后即会销毁)
    * */
    public static void trackEventWithProps(String spm, String eventCt, Map<String,String> properties, boolean needPutProps){
        // Sends a control hit with no position through customEventWithFlag. needPutProps true
        // first merges the properties stored for the SPM's page, and the caller's map then
        // overrides them.
        if(tracker==null){

        }else{
            try{
                tracker.customEventWithFlag(spm,eventCt,properties,needPutProps);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /*
    * customEvent(String spmCnt,String eventCt, Map<String,String> args)
    * eventCt 当前事件编码
    * args    当前事件相关的动态(或者中间态)参数信息
    * */
    public static void trackEvent(String spm, String eventCt, Map<String,String> properties){
        // Same as trackEventWithProps, but without merging page properties.
        if(tracker==null){

        }else {
            try{
                tracker.customEvent(spm,eventCt,properties);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Click with a position. A non-empty position is added under the "position" key; the SPM is
     * parsed without it.
     */
    public static void trackEventFull(String spm,String eventCt,String position, Map<String,String> properties,boolean needPutProps){
        if(tracker==null){

        }else{
            try{
                tracker.clickEventWithFlag(spm,eventCt,position,properties,needPutProps);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as trackEventFull, but without merging page properties.
     */
    public static void trackEventWithPosition(String spm,String eventCt,String position,Map<String,String> properties){
        if(tracker==null){

        }else{
            try{
                tracker.clickEvent(spm,eventCt,position,properties);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Exposure tied to the given view, with an empty position.
     */
    public static void trackExposureWithProps(String spm, View view, String eventCt, Map<String,String> properties, boolean needPutProps){
        if(tracker==null){

        }else{
            try{
                tracker.viewExposureWithFlag(spm,view,eventCt,properties,needPutProps);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void trackExposure(String spm, View view, String eventCt, Map<String,String> properties){
        if(tracker==null){

        }else {
            try{
                tracker.viewExposure(spm,view,eventCt,properties);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Here the position is also passed to SpmParser.parseWithPosition, and when non-empty it is
     * stored under "position".
     */
    public static void trackExposureFull(String spm, View view, String eventCt, String position, Map<String,String> properties,boolean needPutProps){
        if(tracker==null){

        }else{
            try{
                tracker.viewEventWithFlag(spm,view,eventCt,position,properties,needPutProps);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void trackExposureWithPosition(String spm, View view, String eventCt, String position, Map<String,String> properties){
        if(tracker==null){

        }else{
            try{
                tracker.viewEvent(spm,view,eventCt,position,properties);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Exposure not tied to a view; it is always sent as a custom hit with event id 2201.
     */
    public static void trackCustomExposure(String spm, String eventCt, Map<String,String> properties){
        if(tracker==null){

        }else {
            try{
                tracker.sendEvent(spm,eventCt,properties);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void trackCustomExposureFull(String spm, String eventCt, Map<String,String> properties, boolean needPutProps){
        if(tracker==null){

        }else{
            try{
                tracker.sendEventWithFlag(spm,eventCt,properties,needPutProps);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Uses the fixed event id 19999. When arg1 to arg3 are all empty, the properties go out as a
     * raw map rather than through a hit builder. A non-null properties map is modified in place.
     */
    public static void trackCustomEventDefault(String page, String arg1, String arg2, String arg3, Map<String,String> properties){

        if(tracker==null){

        }else{
            try{
                tracker.controlEvent(page,19999,arg1,arg2,arg3,properties);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as trackCustomEventDefault, but with a caller-chosen event id.
     */
    public static void trackCustomEvent(String page,int eventId, String arg1, String arg2, String arg3, Map<String,String> properties){

        if(tracker==null){

        }else{
            try{
                tracker.controlEvent(page,eventId,arg1,arg2,arg3,properties);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * pageName is used as the page SPM string. A null page or an SPM that cannot be parsed sends
     * nothing, and a non-null properties map is filled in place and kept as the stored page
     * properties.
     */
    public static void enterPage(Object page,String pageName,String eventCt,Map<String,String> properties){
        if(tracker==null){

        }else {
            try{
                tracker.pageEvent(page,pageName,eventCt,properties);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes to pageAppear2, which removes the locally stored properties for the page's SPM and
     * marks the page as gone.
     */
    public static void leavePage(Object page){
        if(tracker==null){

        }else {
            try{
                tracker.pageAppear2(page);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes to pageDisappear, which hands the page to the analytics tracker's skipPage.
     */
    public static void skipPage(Object page){
        if(tracker==null){

        }else {
            try{
                tracker.pageDisappear(page);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Values are encoded in place, and they are also mirrored into the local store when the page
     * already has an spm-cnt.
     */
    public static void updatePageProperties(Object page, Map<String,String> properties){
        if(tracker==null){

        }else {
            try{
                tracker.pageProps(page,properties);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void putPageProperties(String pageName, Map<String,String> properties){
        // The page store exists only on UserTrackImpl, so any other TrackSender makes this and the
        // next two methods do nothing.
        if(tracker!=null && tracker instanceof UserTrackImpl){
            try{
                ((UserTrackImpl)tracker).putPageProperties(pageName,properties);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the name is empty, nothing is stored, the tracker is not a UserTrackImpl,
     * or the lookup throws. Otherwise it returns the stored map itself, so changes to it alter the
     * store.
     */
    public static Map<String,String> getPageProperties(String pageName){
        if(tracker!=null && tracker instanceof UserTrackImpl){
            try{
                return ((UserTrackImpl)tracker).getPageProperties2(pageName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void removePageProperties(String pageName){
        if(tracker!=null && tracker instanceof UserTrackImpl){
            try{
                ((UserTrackImpl)tracker).removePageProperties(pageName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
