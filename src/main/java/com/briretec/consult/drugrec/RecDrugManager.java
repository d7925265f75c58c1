/*
 * Singleton that loads a remote drug-recommendation config and matches free text against the
 * config's regular expressions on a background handler thread. fetchConfig asks RecDrugBusiness
 * for the config; onSuccess stores it, and onError drops the business so a later fetchConfig
 * retries. predictAsync checks the config and the current doctor id, then posts a PredictTask to
 * the worker thread. matchDrug tries the prescription-only, recommend-only and
 * main-plus-additional expressions in that order. postResult queues a ResultDispatchTask on the
 * same thread, and dispatchResult turns a match result into a RecDrugMatchInfo with A/B-test
 * fields for the callback.
 */
package com.briretec.consult.drugrec;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.briretec.consult.business.RecDrugBusiness;
import com.briretec.consult.business.out.DoctorRecDrugAbTest;
import com.briretec.consult.business.out.DoctorRecDrugConfig;
import com.briretec.consult.data.RecDrugMatchInfo;
import com.briretec.consult.data.RecDrugMatchResult;
import com.briretec.consult.util.ValueFilter;
import com.briretec.tflite.common.DoctorRecDrugCommon;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.uc.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

public class RecDrugManager implements RequestListener {
    private static final String TAG = "ConsultRecDrugManager";
    /**
     * Created eagerly when the class initializes, so the worker thread is started before the first
     * getInstance returns.
     */
    private static final RecDrugManager sInstance = new RecDrugManager();
    /**
     * Started once in the constructor; its single looper runs both predict and dispatch tasks, one
     * after another in the order they were posted.
     */
    private PredictHandlerThread handlerThread = new PredictHandlerThread("PredictHandlerThread");

    /**
     * Stays null until onSuccess receives a type 1 DoctorRecDrugConfig; while it is null,
     * fetchConfig keeps requesting and predictAsync rejects every call.
     */
    private DoctorRecDrugConfig config;
    /**
     * Compiled on the first matchDrug call that reaches the main stage and then reused, so a
     * config replaced later does not rebuild it.
     */
    private Pattern drugPattern;
    private List<Pattern> additionalPatterns;

    private RecDrugBusiness business;

    /**
     * Created lazily by predictAsync or postResult on the worker thread's looper.
     */
    private Handler handler;

    private RecDrugManager() {
        handlerThread.start();
    }

    public static RecDrugManager getInstance() {
        return sInstance;
    }

    /**
     * The config request is sent only while no config has arrived. The business object is created
     * once (again after a refused request) and registers this manager as its listener.
     */
    public void fetchConfig() {
        if (business == null) {
            business = new RecDrugBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
        if (config == null) {
            business.getRecDrugConfig();
        }
    }

    /**
     * A null callback returns silently. Without a config, or when the doctor is not allowed, the
     * callback gets (false, null) synchronously on the caller's thread and nothing is posted.
     */
    public void predictAsync(String words, @NonNull MatchCallback callback) {
        if (null == callback) {
            return;
        }
        if (null != config) {
            boolean isAllow = ValueFilter.isAllowed(DoctorPrefs.getInstance().getDoctorId(), config.whiteIdList, config.blackIdList);
            if (isAllow) {
                if (null == handler) {
                    handler = new Handler(handlerThread.getLooper());
                }
                handler.post(new PredictTask(this, words, callback));
            } else {
                callback.onMatchResult(false, null);
            }
        } else {
            callback.onMatchResult(false, null);
        }
    }

    /**
     * Returns the first stage with a nonzero count: matchType 1 for prescription-only, 2 for
     * recommend-only, 0 for main plus additional. An empty main expression returns count 0 before
     * either earlier stage is tried.
     */
    public RecDrugMatchResult matchDrug(String words) {
        LogFacade.info(TAG, "matchDrug start");
        if (null == config || TextUtils.isEmpty(config.drugRecommendRegular)) {
            return new RecDrugMatchResult(0);
        }
        // These two expressions are compiled again on every call, unlike the cached main pattern.
        RecDrugMatchResult twoStepResult = matchRegex(words, config.onlyPrescriptionRegularExpression, 1);
        if (twoStepResult != null && twoStepResult.findCount > 0) {
            return twoStepResult;
        }

        RecDrugMatchResult oStepResult = matchRegex(words, config.onlyRecommendRegularExpression, 2);
        if (oStepResult != null && oStepResult.findCount > 0) {
            return oStepResult;
        }

        if (null == drugPattern) {
            // Pattern.compile throws PatternSyntaxException if the config holds an invalid
            // expression.
            drugPattern = Pattern.compile(config.drugRecommendRegular);
        }
        if (null == additionalPatterns) {
            additionalPatterns = buildAdditionalPatterns();
        }

        //依次匹配主正则与附加正则, 累计匹配数
        Matcher drugRecommendMatcher = drugPattern.matcher(words);
        StringBuilder builder = new StringBuilder();
        List<String> drugNameList = new ArrayList<>();
        // The builder and list are shared with the additional patterns. Names therefore appear in
        // pattern order, and text matched by two patterns is listed twice.
        int findCount = collectMatches(drugRecommendMatcher, words, drugNameList, builder);
        if (null != additionalPatterns && additionalPatterns.size() > 0) {
            for (Pattern p : additionalPatterns) {
                if (null != p) {
                    Matcher matcher = p.matcher(words);
                    findCount += collectMatches(matcher, words, drugNameList, builder);
                }
            }
        }
        if (findCount == 0) {
            return new RecDrugMatchResult(0);
        }
        String content = builder.toString();
        // Drops the trailing separator, e.g. "A,B," becomes "A,B". The results built by matchRegex
        // keep it.
        if (content.length() > 0) {
            content = content.substring(0, content.length() - 1);
        }
        LogFacade.info(TAG, "matchDrug end");
        return new RecDrugMatchResult(findCount, 0, content, drugNameList);
    }

    /**
     * Returns null for an empty expression, which the caller's null check treats as no match, so
     * the next stage runs.
     */
    private RecDrugMatchResult matchRegex(String words, String regex, int matchType) {
        if (TextUtils.isEmpty(regex))
            return null;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(words);
        List<String> drugNameList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        int findCount = collectMatches(matcher, words, drugNameList, builder);
        if (findCount > 0)
            return new RecDrugMatchResult(findCount, matchType, builder.toString(), drugNameList);
        return new RecDrugMatchResult(0);
    }

    // 收集匹配到的非空内容, 以逗号拼接到builder, 返回匹配数
    private int collectMatches(Matcher matcher, String words, List<String> drugNameList, StringBuilder builder) {
        int count = 0;
        while (matcher.find()) {
            String content = matcher.group();
            if (!TextUtils.isEmpty(content)) {
                count++;
                builder.append(content);
                drugNameList.add(content);
                builder.append(",");
            }
        }
        return count;
    }

    /**
     * A null or empty config list yields an empty list. That list is cached, so this build runs
     * only once per manager.
     */
    private List<Pattern> buildAdditionalPatterns() {
        List<Pattern> list = new ArrayList<>();
        if (null != config.additionalDrugsRegular && config.additionalDrugsRegular.size() > 0) {
            for (String s : config.additionalDrugsRegular) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(Pattern.compile(s));
                }
            }
        }
        return list;
    }

    /**
     * Requires a business to exist; it is only called from onError, which follows a request from
     * fetchConfig.
     */
    private void destroyBusiness() {
        business.destroy();
        // A destroyed business tells no one of its answers: the next fetchConfig makes a new one.
        business = null;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        Log.d(TAG, "onError: " + mtopResponse.getRetMsg());
        destroyBusiness();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int type, Object resultObj) {
        LogFacade.info(TAG, "request config onSuccess");
        // Only type 1 is handled. A result that is not a DoctorRecDrugConfig leaves the previous
        // config in place.
        switch (type) {
            case 1:
                if (resultObj instanceof DoctorRecDrugConfig) {
                    config = (DoctorRecDrugConfig) resultObj;
                }
                break;
        }
    }

    //处理推荐结果
    final void postResult(final RecDrugMatchResult recDrugMatchResult, final long startTime, final long inferenceTime, final int timeout, final MatchCallback callback, final String words, final String type) {
        if (null == handler) {
            handler = new Handler(handlerThread.getLooper());
        }
        handler.post(new ResultDispatchTask(this, recDrugMatchResult, startTime, inferenceTime, timeout, callback, words, type));
    }

    /**
     * Reads config without a null check; predictAsync posts work only after a config exists. A
     * missing abTest, or an empty bucket or experiment, becomes "".
     */
    final void dispatchResult(RecDrugMatchResult recDrugMatchResult, long startTime, long inferenceTime, int timeout, MatchCallback callback, String words, String type) {
        LogFacade.info(TAG, "isRec: " + inferenceTime
                + ", times: " + timeout
                + ", type: " + type
                + ", words: " + words
                + ", recDrugMatchResult: " + recDrugMatchResult);
        DoctorRecDrugAbTest abTest = config.abTest;
        String bucket;
        String experiment;
        if (null != abTest && !TextUtils.isEmpty(abTest.bucket)) {
            bucket = abTest.bucket;
        } else {
            bucket = "";
        }
        if (null != abTest && !TextUtils.isEmpty(abTest.experiment)) {
            experiment = abTest.experiment;
        } else {
            experiment = "";
        }
        String recDesc = config.recDesc;

        long timeCost = System.currentTimeMillis() - startTime;

        // For example, timeCost 2500 ms with timeout 3 stores 4 under "recTimeoutTimes"; a cost of
        // 2000 ms or less stores nothing.
        if (timeCost > 2000) {
            PreferenceHelper.putInt("recTimeoutTimes", timeout + 1);
        }
        // When inferenceTime equals WORD_REC_DRUG, the callback gets true and flag "1". Any other
        // value gives false and "0", with the same match details.
        if (inferenceTime == DoctorRecDrugCommon.WORD_REC_DRUG) {
            callback.onMatchResult(true, new RecDrugMatchInfo(recDrugMatchResult.matchType, recDrugMatchResult.drugNamesStr, recDrugMatchResult.drugNameList, bucket, experiment, "", recDesc, words, "1", timeCost, type, true, config.tipsConfig));
        } else {
            callback.onMatchResult(false, new RecDrugMatchInfo(recDrugMatchResult.matchType, recDrugMatchResult.drugNamesStr, recDrugMatchResult.drugNameList, bucket, experiment, "", recDesc, words, "0", timeCost, type, true, config.tipsConfig));
        }
    }

    /**
     * Rejections from predictAsync arrive with a null info. Results from dispatchResult always
     * carry one.
     */
    public interface MatchCallback {
        void onMatchResult(boolean result, RecDrugMatchInfo recDrugMatchInfo);
    }

    private class PredictHandlerThread extends HandlerThread {
        public PredictHandlerThread(String name) {
            super(name);
        }
    }
}
