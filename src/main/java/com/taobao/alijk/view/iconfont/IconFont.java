/*
 * A TextView that draws its text in an icon font loaded from the application's assets under font/.
 * Each constructor reads an optional ttfName and a version (default 2), then applyFont picks the
 * typeface and setTextScaleX applies the shared scale. Loaded typefaces are kept in a static map
 * keyed by file name, shared by every instance and by getUserIconFont, so a file already loaded is
 * reused instead of read again.
 */
package com.taobao.alijk.view.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.taobao.alijk.res.BaseResources;

import java.util.HashMap;

public class IconFont extends TextView {

    /**
     * Entries are never removed, so each cached typeface lives as long as the class does.
     */
    private static HashMap<String,Typeface> fontCache = new HashMap<String, Typeface>();

    /**
     * Horizontal text scale given to every instance; nothing shown changes it from 1.0.
     */
    private static float textScale = 1.0f;
    public IconFont(Context context) {
        super(context);
        // With no XML attributes there is no ttfName, so the font is chosen from the host package
        // with version 2.
        applyFont(null, 2);
        setTextScaleX(textScale);
    }
    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, BaseResources.IconFontStyleable.IconFont);
        // When the attribute is absent, version 2 is used, which selects the newer user font in
        // loadUserFont.
        int version = ta.getInt(BaseResources.IconFontStyleable.IconFont_version, 2);
        String ttfName = ta.getString(BaseResources.IconFontStyleable.IconFont_ttfName);
        ta.recycle();
        applyFont(ttfName, version);
        setTextScaleX(textScale);
    }

    public IconFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, BaseResources.IconFontStyleable.IconFont);
        int version = ta.getInt(BaseResources.IconFontStyleable.IconFont_version, 2);
        String ttfName = ta.getString(BaseResources.IconFontStyleable.IconFont_ttfName);
        ta.recycle();
        applyFont(ttfName, version);
        setTextScaleX(textScale);
    }

    private void applyFont(String ttfName, int version) {
        // In the layout editor no font is loaded and the view keeps its default typeface.
        if (isInEditMode()) {
            return;
        }
        // An explicit ttfName wins over the package-based choice; a null or empty name falls
        // through to it.
        if (!TextUtils.isEmpty(ttfName)) {
            loadTypeface(ttfName);
            return;
        }
        // no explicit font given: pick the icon font bundled with the host app
        String packageName = AppContext.getInstance().getApplication().getPackageName();
        // Any package not listed below falls back to the user font.
        if ("com.mellazo.user".equals(packageName)) {
            loadUserFont(version);
        } else if ("com.briretec.manager".equals(packageName)) {
            loadDoctorFont();
        } else if ("com.selvodor.inspection".equals(packageName)) {
            loadInspectFont();
        } else if ("com.briretec.bbclient.android".equals(packageName)) {
            loadBtbFont();
        } else {
            loadUserFont(version);
        }
    }

    private void loadUserFont(int version) {
        // Only version 2 selects the newer file; any other value, such as 1, selects the older
        // one.
        if(version ==2){
            loadTypeface("aljk_user_new_iconfont.ttf");
        }else {
            loadTypeface("aljk_user_iconfont.ttf");
        }
    }

    private void loadDoctorFont() {
        loadTypeface("aljk_doctor_iconfont.ttf");
    }

    private void loadInspectFont(){
        loadTypeface("selvodor_inspect_iconfont.ttf");
    }

    private void loadBtbFont(){
        loadTypeface("aljk_btb_iconfont.ttf");
    }

    private void loadTypeface(String fontPath) {
        // On a miss the asset is read from font/ plus the name and cached before it is applied.
        Typeface typeface = fontCache.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppContext.getInstance().getApplication().getAssets(),"font/"+fontPath);
            fontCache.put(fontPath,typeface);
        }
        setTypeface(typeface);
    }
    
    /**
     * Returns the older user font whatever the version, through the same cache, without needing a
     * view instance.
     */
    public static Typeface getUserIconFont(){
    	Typeface typeface = fontCache.get("aljk_user_iconfont.ttf");
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppContext.getInstance().getApplication().getAssets(),"font/"+"aljk_user_iconfont.ttf");
            fontCache.put("aljk_user_iconfont.ttf",typeface);
        }
        
        return typeface;
    }
}
