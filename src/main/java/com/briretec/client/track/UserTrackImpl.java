/*
 * Shared TrackSender that builds property maps and sends them to the UT analytics default tracker.
 * The click, exposure and custom paths all follow the same steps. They parse the SPM and drop the
 * event if that fails, then layer global properties, optional stored page properties and the
 * caller's args. Next they set ev_ct, add logkey if absent, add position and spm-cnt, encode, log
 * in debug mode and send. pageEvent stores a page's properties under its parsed page name for
 * later addPageArgs merges, and pageAppear2 removes them. Clicks and page events also queue
 * spm-url as a property of the next page.
 */
package com.briretec.client.track;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.w;
import com.briretec.client.track.api.ParamResolver;
import com.briretec.client.track.api.TrackSender;
import com.taobao.diandian.util.a_2;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UserTrackImpl implements TrackSender {
    /**
     * Created eagerly. The public constructor still allows more instances, and each has its own
     * page store and settings.
     */
    private static  UserTrackImpl instance = new UserTrackImpl();
    /**
     * Optional source of extra page params. pageEvent merges them last, after the global and
     * caller values, so its keys win.
     */
    private ParamResolver extraProvider;
    private final String eventCtKey = "ev_ct";
    private final String logKeyName = "logkey";
    private final String spmCntKey = "spm-cnt";
    /**
     * Maps a page name to its last stored property map. Only the three synchronized accessors
     * touch it, and the maps are kept as given, not copied.
     */
    private Map<String, Map<String, String>> pageProperties = new HashMap<>();
    /**
     * Copied first into click, exposure and custom events, so caller args override them there. In
     * pageEvent and controlEvent they are put after the caller's map and override it instead.
     */
    private Map<String, String> globalProperties = new HashMap<>();
    private final String positionKey = "position";
    /**
     * Gates the SPM error logs and the property dumps; it starts false.
     */
    private boolean debugEnabled = false;
    /**
     * Event codes whose property values encodeValues URL-encodes when they contain a comma or an
     * equals sign.
     */
    private Set exposureTags = new HashSet();

    public UserTrackImpl() {

    }

    public static  UserTrackImpl getInstance() {
        return instance;
    }

    /**
     * Every click variant ends in clickEventWithFlag; this one passes an empty position and leaves
     * out page args.
     */
    @Override
    public void customEvent(String spmCnt, String eventCt, Map<String,String> args){
        clickEvent(spmCnt,eventCt,"",args);

    }
    @Override
    public void clickEvent(String spmCnt, String eventCt,String position, Map<String,String> args){
        clickEventWithFlag(spmCnt,eventCt,position,args,false);
    }

    @Override
    public void customEventWithFlag(String spmCnt, String eventCt, Map<String,String> args, boolean addPageArgs){
        clickEventWithFlag(spmCnt,eventCt,"",args,addPageArgs);
    }
    @Override
    public void clickEventWithFlag(String spmCnt, String eventCt,String position, Map<String,String> args, boolean addPageArgs){
        // A null result means the SPM is malformed, and the event is dropped.
        SpmInfo info = SpmParser.parse(spmCnt);
        if(info == null){
            if(this.debugEnabled){
                a_2.e("AHUserTrackSDK","SPM Format Wrong，Please Check SPM");
            }
            return;
        }
        // Queues this SPM as spm-url on the next page's properties through
        // updateNextPageProperties.
        this.putSpmUrl(info.getSpmCnt());
        // A new map, so the caller's args are never changed here. Later putAll calls override
        // earlier ones: global {a=1}, page {a=2}, args {a=3} gives a=3.
        Map<String,String> args_temp = new HashMap<>();
        if(this.globalProperties != null && this.globalProperties.size()>0){
            args_temp.putAll(this.globalProperties);
        }

        if(addPageArgs){
            Map<String,String> pageArgs = this.getPageProperties2(info.getPage());
            if(pageArgs != null){
                args_temp.putAll(pageArgs);
            }
        }

        if(args!=null){
            args_temp.putAll(args);
        }
        if(!TextUtils.isEmpty(eventCt)){
            // A non-empty eventCt always replaces any ev_ct from the merged maps.
            args_temp.put("ev_ct",eventCt);
        }
        // Caller args can supply their own logkey. Stored page properties never do, because
        // putPageProperties strips logkey.
        if(!args_temp.containsKey("logkey")){
            args_temp.put("logkey",info.getLogKey());
        }
        if(!TextUtils.isEmpty(position)){
            args_temp.put("position",position);
        }
        // Always overwritten with the parsed value, whatever the args held.
        args_temp.put("spm-cnt",info.getSpmCnt());
        this.encodeValues(args_temp);
        this.logDebugProperties("viewClicked",args_temp);
        // Control hit keyed by the parsed page and control name.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(info.getPage(),info.getControlName());
        builder.setProperties(args_temp);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    //绑定控件曝光
    @Override
    public void viewExposure(String spmCnt, View v, String eventCt, Map<String,String> args){

        viewExposureWithFlag(spmCnt,v,eventCt,args,false);
    }

    @Override
    public void viewEvent(String spmCnt, View v, String eventCt, String position,Map<String,String> args){

        viewEventWithFlag(spmCnt,v,eventCt,position,args,false);
    }

    @Override
    public void viewExposureWithFlag(String spmCnt, View v, String eventCt, Map<String,String> args,boolean addPageArgs){

       viewEventWithFlag(spmCnt,v,eventCt,"",args,addPageArgs);
    }

    @Override
    public void viewEventWithFlag(String spmCnt, View v, String eventCt, String position,Map<String,String> args,boolean addPageArgs){

        // Unlike clicks, the position also feeds the SPM parse, and no spm-url is queued.
        SpmInfo info = SpmParser.parseWithPosition(spmCnt,position);

        if(info == null){
            if(this.debugEnabled){
                a_2.e("AHUserTrackSDK","SPM Format Wrong，Please Check SPM");
            }
            return;
        }
        Map<String,String> args_temp = new HashMap<>();
        if(this.globalProperties != null && this.globalProperties.size()>0){
            args_temp.putAll(this.globalProperties);
        }
        if(addPageArgs){
            Map<String,String> pageArgs = this.getPageProperties2(info.getPage());
            if(pageArgs != null){
                args_temp.putAll(pageArgs);
            }
        }

        if(args!=null){
            args_temp.putAll(args);
        }
        if(!TextUtils.isEmpty(eventCt)){
            args_temp.put("ev_ct",eventCt);
        }
        if(!args_temp.containsKey("logkey")){
            args_temp.put("logkey",info.getLogKey());
        }
        if(!TextUtils.isEmpty(position)){
            args_temp.put("position",position);
        }
        args_temp.put("spm-cnt",info.getSpmCnt());
        this.encodeValues(args_temp);
        this.logDebugProperties("viewExposureBind",args_temp);
		// For the "a2ox2" tag, the exposure is sent at once as a custom 2201 hit and the view is
		// not used. Otherwise the arguments are attached to the view with setExposureTag.
		if(UserTrack.appTag.equalsIgnoreCase("a2ox2")){
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(info.getPage(),2201,info.getArg1(),"","",args_temp);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }else{
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(v,info.getArg1(),info.getArg2(),args_temp);
        }
    }


    //不绑定控件曝光
    @Override
    public void sendEvent(String spmCnt,String eventCt, Map<String,String> args){
        sendEventWithFlag(spmCnt,eventCt,args,false);
    }
    @Override
    public void sendEventWithFlag(String spmCnt,String eventCt, Map<String,String> args,boolean addPageArgs){



        // The custom parse takes no position, and no position key is added below.
        SpmInfo info = SpmParser.parseCustomSpm(spmCnt);

        if(info == null){
            if(this.debugEnabled){
                a_2.e("AHUserTrackSDK","SPM Format Wrong，Please Check SPM");
            }
            return;
        }
        Map<String,String> args_temp = new HashMap<>();
        if(this.globalProperties != null && this.globalProperties.size()>0){
            args_temp.putAll(this.globalProperties);
        }
        if(addPageArgs){
            Map<String,String> pageArgs = this.getPageProperties2(info.getPage());
            if(pageArgs != null){
                args_temp.putAll(pageArgs);
            }
        }

        if(args!=null){
            args_temp.putAll(args);
        }
        if(!TextUtils.isEmpty(eventCt)){
            args_temp.put("ev_ct",eventCt);
        }
        if(!args_temp.containsKey("logkey")){
            args_temp.put("logkey",info.getLogKey());
        }
        args_temp.put("spm-cnt",info.getSpmCnt());
        this.encodeValues(args_temp);
        this.logDebugProperties("viewExposuredCustom",args_temp);

        // Event id 2201, the same custom hit the "a2ox2" branch sends for view exposures.
        UTOriginalCustomHitBuilder odHitBuilder = new UTOriginalCustomHitBuilder(info.getPage(), 2201, info.getArg1(), "", "", args_temp);
        UTAnalytics.getInstance().getDefaultTracker().send(odHitBuilder.build());

    }

    @Override
    public void pageEvent(Object page, String spmCnt, String eventCt,Map<String,String> args){
        // A null page or an SPM that cannot be parsed sends nothing. A non-null args map is filled
        // in place rather than copied.
        if (page == null) {
            return;
        }

        SpmInfo info = SpmParser.parsePageSpm(spmCnt);

        if(info == null){
            return;
        }

        Map<String,String> args_temp;
        if(args==null){
            args_temp = new HashMap<>();
        }else{
            args_temp = args;
        }
        if(this.globalProperties != null && this.globalProperties.size()>0){
            args_temp.putAll(this.globalProperties);
        }
        if(!TextUtils.isEmpty(eventCt)){
            args_temp.put("ev_ct",eventCt);
        }
        if(!args_temp.containsKey("logkey")){
            args_temp.put("logkey",info.getLogKey());
        }
        args_temp.put("spm-cnt",info.getSpmCnt());

        // Receives the raw spmCnt string, not the parsed one.
        if(this.extraProvider != null){
            Map<String, String> staticProp = this.extraProvider.resolveParams(page, spmCnt);
            if (staticProp != null && staticProp.size() > 0) {
                args_temp.putAll(staticProp);
            }
        }

        // An Activity is marked as appearing under the parsed page name. For a Fragment, its host
        // activity is marked with pageAppearDonotSkip and receives the properties. Any other page
        // type is only stored locally.
        if (Activity.class.isInstance(page)) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(page,info.getPage());
            pageProps(page,args_temp);
        } else if (Fragment.class.isInstance(page)) {
            Fragment fragment = (Fragment) page;
            markPageAppear(fragment.getActivity(),info.getPage());
            pageProps(fragment.getActivity(),args_temp);
        }
        // Stored under the parsed page name for later addPageArgs merges; storing also removes
        // logkey and ev_ct from this same map.
        this.putPageProperties(info.getPage(),args_temp);
        this.putSpmUrl(info.getSpmCnt());

    }

    @Override
    public void pageAppear2(Object page) {
        if (page == null) {
            return;
        }
        // Takes the page's spm-cnt from the tracker and removes the local entry for the page part
        // of that SPM before the page disappears.
        Map<String,String> args = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page);

        String spm =  args.get(this.spmCntKey);
        if(!TextUtils.isEmpty(spm)){
            removePageProperties(SpmParser.parseSpmCnt(spm));
        }
        if (Activity.class.isInstance(page)) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        } else if (Fragment.class.isInstance(page)) {
            Fragment fragment = (Fragment) page;
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragment.getActivity());
        }
    }

    @Override
    public void controlEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String,String> args){
		// With arg1 to arg3 all empty, the map is sent raw with EVENTID, PAGE and _bmbu fields.
		// Otherwise it goes through a custom hit builder. Both paths write into the caller's map
		// and normalize any spm-cnt it carries.
		if (TextUtils.isEmpty(arg1) && TextUtils.isEmpty(arg2) && TextUtils.isEmpty(arg3)) {
			Map<String,String> args_temp;
			if(args==null){
				args_temp = new HashMap<>();
			}else{
				args_temp = args;
			}
			if(this.globalProperties != null && this.globalProperties.size()>0){
				args_temp.putAll(this.globalProperties);
			}

			if(args_temp.containsKey(this.spmCntKey)){
				args_temp.put(this.spmCntKey,SpmParser.normalizeSpmCnt(args_temp.get(this.spmCntKey)));
			}

			this.encodeValues(args_temp);

			// The id is written as decimal text, so 19999 becomes "19999". These fields are set
			// after encoding, so they are never escaped.
			args_temp.put(LogField.EVENTID.toString(),eventId+"");
			if(!TextUtils.isEmpty(page)){
				args_temp.put(LogField.PAGE.toString(), page);
			}
			args_temp.put("_bmbu", "yes");
			UTAnalytics.getInstance().getDefaultTracker().send(args_temp);
		}else {
			Map<String,String> args_temp;
			if(args==null){
				args_temp = new HashMap<>();
			}else{
				args_temp = args;
			}
			if(this.globalProperties != null && this.globalProperties.size()>0){
				args_temp.putAll(this.globalProperties);
			}

			if(args_temp.containsKey(this.spmCntKey)){
				args_temp.put(this.spmCntKey,SpmParser.normalizeSpmCnt(args_temp.get(this.spmCntKey)));
			}

			this.encodeValues(args_temp);

			UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(page,eventId,arg1,arg2,arg3,args_temp);
			UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
		}
    }

    @Override
    public void pageDisappear(Object page){
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }



    /**
     * With an empty name, the page is registered without a name.
     */
    public void markPageAppear(Object page,String pageName){
        if(TextUtils.isEmpty(pageName)){
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page);
        }else{
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page,pageName);
        }
    }

    /**
     * Encodes the given map in place before queuing it for the next page.
     */
    public void setNextPageProperties(Map<String, String> properties) {
        this.encodeValues(properties);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }


    private void putSpmUrl(String value) {
        Map<String, String> properties = new HashMap();
        properties.put("spm-url", value);
        setNextPageProperties(properties);
    }

    @Override
    public void pageProps(Object page,Map<String, String> properties){
        this.encodeValues(properties);

        Map<String, String> pageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page);
        String spm =  pageProperties.get(this.spmCntKey);
        if(!TextUtils.isEmpty(spm)){
            putPageProperties(SpmParser.parseSpmCnt(spm),properties);
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page,properties);
    }

    /**
     * Ignores an empty name or a null map. It replaces any earlier entry whole instead of merging,
     * and it changes the caller's map by removing logkey and ev_ct.
     */
    public synchronized void putPageProperties(String page, Map<String, String> properties){

        if(!TextUtils.isEmpty(page) && properties != null){
            properties.remove(this.logKeyName);
            properties.remove(this.eventCtKey);
            this.pageProperties.put(page,properties);
        }

    }

    /**
     * Returns the stored map itself, or null when the name is empty or nothing is stored.
     */
    public synchronized Map<String,String> getPageProperties2(String page){
        if(!TextUtils.isEmpty(page)){
            return this.pageProperties.get(page);
        }
       return null;
    }

    public synchronized void removePageProperties(String page){
        if(!w.e(page)&&this.pageProperties != null){
            this.pageProperties.remove(page);
        }
    }

    /**
     * Replaces null values with empty strings. When ev_ct is one of exposureTags, it URL-encodes
     * values that contain ',' or '=', so "a=b" becomes "a%3Db". A null map does nothing.
     */
    private void encodeValues(Map<String, String> map){
        if (map != null) {
            boolean needEncode = false;
            String eventCt = (String) map.get("ev_ct");
            if (!TextUtils.isEmpty(eventCt) && this.exposureTags != null && this.exposureTags.contains(eventCt)) {
                needEncode = true;
            }

            Iterator iterator = map.entrySet().iterator();

            while(true) {
                while(iterator.hasNext()) {
                    Entry<String, String> entry = (Entry)iterator.next();
                    String rawKey = (String)entry.getKey();
                    String rawValue = (String)entry.getValue();
                    if (rawValue == null && !TextUtils.isEmpty(rawKey)) {
                        // Replacing the value of an existing key is not a structural change, so a
                        // HashMap iteration goes on without ConcurrentModificationException.
                        map.put(rawKey, "");
                    }
                    if (needEncode &&
                            (rawValue.contains(",") || rawValue.contains("="))) {
                            map.put(rawKey, URLEncoder.encode(rawValue));
                    }
                }
                return;
            }
        }
    }

    /**
     * Only in debug mode: it joins the entries as "{k : v,...}", prints each pair to standard
     * output, and passes the joined text with the method label to a_2.b.
     */
    private void logDebugProperties(String method, Map<String, String> properties){
        if(this.debugEnabled){
            Map<String, String> map = properties;
            String trackInfo = "{";
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry =  (Entry)iterator.next();
                trackInfo +=((String)entry.getKey()+" : "+(String)entry.getValue()+",");
                System.out.println("Key = " + (String)entry.getKey() + ", Value = " + (String)entry.getValue());
            }

            a_2.b("AHUserTrackSDK", "method="+method+",Properties="+trackInfo+"}");
        }
    }

}
