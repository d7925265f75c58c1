/*
 * Checks what TMImageUtil.init installs: the object from b_2.h() reports built with a
 * JKMtopHttpLoader, PNG has AHSystemDecoder as its only decoder, and WEBP_A is supported. It also
 * checks JKPhenixInitializer.getOssCacheKey on three URL forms.
 */
package com.tmall.wireless.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.Decoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.g.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TMImageUtilTest {

    @Test
    public void initInstallsAppLoaderAndPngDecoder() {
        // init runs once per process; an earlier test's sign-in without the app start (ConsultSdk.app
        // still null) may have spent it in this JVM: not yet run, as at the start
        ReflectionHelpers.setStaticField(TMImageUtil.class, "isInit", false);
        TMImageUtil.init(RuntimeEnvironment.getApplication());

        assertTrue(b_2.h().isBuilt());
        assertTrue(b_2.h().httpLoader() instanceof JKMtopHttpLoader);
        List<Decoder> png = Pexode.getAllSupportDecoders(DefaultMimeTypes.PNG);
        // Exactly one PNG decoder is expected, so a decoder registered beside AHSystemDecoder
        // would fail this.
        assertEquals(1, png.size());
        assertTrue(png.get(0) instanceof AHSystemDecoder);
        assertTrue(Pexode.canSupport(DefaultMimeTypes.WEBP_A));
    }

    @Test
    public void cacheKeyIsOssKeyWhenGiven() {
        String base = "https://img.example.com/a.png";
        // With AHIMOsskey the key is the OSS key, joined by an underscore to AHIMType when that is
        // present, so k1 and t give k1_t; with only AHIMType the whole URL is the key.
        assertEquals("k1_t", JKPhenixInitializer.getOssCacheKey(base + "?AHIMOsskey=k1&AHIMType=t"));
        assertEquals("k1", JKPhenixInitializer.getOssCacheKey(base + "?AHIMOsskey=k1"));
        assertEquals(base + "?AHIMType=t", JKPhenixInitializer.getOssCacheKey(base + "?AHIMType=t"));
    }
}
