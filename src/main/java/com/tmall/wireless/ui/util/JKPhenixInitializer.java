/*
 * Sets up the image loading stack once per process and then wires the image strategy to remote
 * configuration. init runs initPhenix, then initImageStrategy, then registers the activity
 * callback. initPhenix is guarded by a synchronized static flag, so later calls return at once.
 * Inside it, cache keys are rewritten by getOssCacheKey, the network loader is installed, and the
 * decoders are configured in a fixed order. initImageStrategy is not guarded by that flag and
 * registers its listeners again on each init call.
 */
package com.tmall.wireless.ui.util;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.orange.ac;
import com.taobao.orange.ad;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.decoder.Decoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.compat.PhenixInitializer;
import com.taobao.phenix.compat.a_2;
import com.taobao.phenix.compat.j;
import com.taobao.phenix.compat.l;
import com.taobao.phenix.compat.n;
import com.taobao.phenix.compat.o;
import com.taobao.phenix.compat.r;
import com.taobao.phenix.compat.s;
import com.taobao.phenix.compat.t;
import com.taobao.phenix.e.c_2;
import com.taobao.phenix.g.b_2;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

public class JKPhenixInitializer extends PhenixInitializer {

    /**
     * Set only at the end of initPhenix. It is set even when the decoder setup threw, so a failed
     * setup is not retried.
     */
    private static boolean sInited = false;
    private static final String SWITCH_IMAGE_STRATEGY_CONFIG = "android_image_strategy_config";

    @Override
    public void init(Application application, HashMap<String, Object> configs) {
        initPhenix(application);
        initImageStrategy(application);
        TUrlImageView.registerActivityCallback(application);
        c_2.b("TBCompat4Phenix", "all init complete");
    }

    /**
     * Returns true when the work was already done and false when this call did it. The
     * synchronized modifier keeps two threads from both seeing false in sInited.
     */
    static synchronized boolean initPhenix(Context context) {
        if (sInited) {
            return true;
        }

        c_2.a(new t());
        b_2.h().a(context);
        b_2.h().a(new n());
        //在默认内存缓存之前，先经过此缓存处理key
        b_2.h().a(new com.taobao.phenix.cache.a_2() {
            @Override
            public String inspectMemoryCacheKey(String originKey, String newKey) {
                return getOssCacheKey(originKey);
            }

            @Override
            public String inspectDiskCacheKey(String originKey, String newKey) {
                return getOssCacheKey(originKey);
            }
        });

        JKTBNetwork4Phenix.setupHttpLoader(context);

        a_2.a();
        s.a(l.a(context).b(12), l.a(context).b(14));
        // Numbered switches read from the configuration object decide which optional parts are
        // turned on.
        if (!l.a(context).b(18)) {
            b_2.h().q().a(Integer.valueOf(0));
        }
        b_2.h().r();

        // Decoder setup is wrapped so that a failure there is only logged and does not stop the
        // rest of the initialization.
        try {
            setupPexode(context);

            o.a();

            j.a(context,
                    new r(),
                    l.a(context).a(13),
                    512 * 1024
            );
        } catch (Throwable throwable) {
            c_2.d("TBCompat4Phenix", "init pexode error=%s", throwable);
        }

        c_2.b("TBCompat4Phenix", "phenix init complete");
        sInited = true;
        return false;
    }

    // 以url中的oss key（及类型）作为缓存key，否则使用原url
    static String getOssCacheKey(String originCacheKey) {
        try {
            Uri uri = Uri.parse(originCacheKey);
            String ossKey = uri.getQueryParameter("AHIMOsskey");
            String aqimType = uri.getQueryParameter("AHIMType");

            if (!TextUtils.isEmpty(ossKey) && !TextUtils.isEmpty(aqimType)) {
                return ossKey + '_' + aqimType;
            } else if (!TextUtils.isEmpty(ossKey)) {
                return ossKey;
            }

        } catch (Exception exception) {
            c_2.b("TBCompat4Phenix", "getOssCacheKey error, url= %s", originCacheKey);
        }
        return originCacheKey;

    }

    /**
     * The APNG decoder is installed and the degrade switches are applied before the PNG decoders
     * are replaced. The bytes pool is set before prepare, which runs last.
     */
    private static void setupPexode(Context context) {
        Pexode.installDecoder(new APngDecoder());
        Pexode.forceDegrade2System(!l.a(context).b(15));

        replaceSystemDecoder();

        Pexode.enableCancellability(l.a(context).b(16));

        Pexode.forceDegrade2NoAshmem(!l.a(context).b(19));
        Pexode.setBytesPool(b_2.h().p().a());
        Pexode.prepare(context);
    }

    /**
     * Every decoder that claims PNG is uninstalled first, so AHSystemDecoder is the only PNG
     * decoder added back.
     */
    private static void replaceSystemDecoder() {
        for (Decoder decoder : Pexode.getAllSupportDecoders(DefaultMimeTypes.PNG)) {
            Pexode.uninstallDecoder(decoder);
        }
        Pexode.installDecoder(new AHSystemDecoder());
    }

    private void initImageStrategy(final Application application) {
        // WebP support is checked once here and captured, so the callback reports a fixed answer
        // for the life of this setup.
        final boolean webpSupported = Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A);

        com.taobao.tao.image.c_2.a(application, new com.taobao.tao.image.b_2() {
            @Override
            public String getConfigString(String group, String key, String defaultValue) {
                return ad.a().a(group, key, defaultValue);
            }

            @Override
            public boolean isSupportWebP() {
                return webpSupported;
            }

            @Override
            public boolean isNetworkSlow() {
                return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
            }
        });

        String[] groupNames = new String[1];
        groupNames[0] = SWITCH_IMAGE_STRATEGY_CONFIG;
        // When the strategy namespace is updated, from cache or from the network, the image
        // strategy module is told to reload.
        ad.a().a(groupNames, new ac() {
            @Override
            public void onConfigUpdate(String namespace, boolean fromCache) {
                if (SWITCH_IMAGE_STRATEGY_CONFIG.equals(namespace)) {
                    com.taobao.tao.image.c_2.a().d();
                }
            }
        });
        // The first fetch of the namespace runs as a background task, so init does not wait for
        // it.
        com.taobao.android.task.a_2.a(new com.taobao.android.task.a_2.f("initImageConfig") {
            @Override
            public void run() {
                ad.a().a(SWITCH_IMAGE_STRATEGY_CONFIG);
            }
        });
        c_2.b("TBCompat4Phenix", "image_strategy init complete");
    }
}
