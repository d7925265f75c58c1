/*
 * Collects the shared constants of the dinamic package: expression keywords, view type names, View
 * tag keys and one shared Null instance. Every member is static and read straight from the class.
 * A few fields are not final, so a write to one of them changes the value for every reader in the
 * process.
 */
package com.taobao.android.dinamic;

import com.briretec.manager.R;
import com.taobao.android.dinamic.model.Null;

public class DinamicConstant {
    public static final String DATA_PREFIX = "data";  // 数据节点
    public static final String APP_STYLE = "appstyle";
    public static final String SUBDATA_PREFIX = "subdata";
    public static final String CONSTANT_PREFIX = "const";
    public static final String CONCAT_PREFIX = "concat";
    public static final String AGET_PREFIX = "aget";
    public static final String DGET_PREFIX = "dget";
    public static final String LENGTH_PREFIX = "len";
    public static final String UPPER_PREFIX = "uc";
    public static final String LOWER_PREFIX = "lc";
    public static final String TRIM_PREFIX = "trim";
    public static final String SUBSTR_PREFIX = "substr";
    public static final String EQUAL_PREFIX = "eq";
    public static final String AND_PREFIX = "and";
    public static final String OR_PREFIX = "or";
    public static final String NOT_PREFIX = "not";
    public static final String MATCH_PREFIX = "if";
    public static final String ELSE_PREFIX = "else";
    public static final String INT_BIGGER_PREFIX = "igt";
    public static final String INT_BIGGER_EQUAL_PREFIX = "igte";
    public static final String INT_LITTER_PREFIX = "ilt";
    public static final String INT_LITTER_EQUAL_PREFIX = "ilte";
    public static final String FLOAT_BIGGER_PREFIX = "fgt";
    public static final String FLOAT_BIGGER_EQUAL_PREFIX = "fgte";
    public static final String FLOAT_LITTER_PREFIX = "flt";
    public static final String FLOAT_LITTER_EQUAL_PREFIX = "flte";
    public static final String FIND_PREFIX = "afnd";
    public static final String FESTIVAL_PREFIX = "festival";
    public static final String TRIPLE_PREFIX = "triple";
    /**
     * Holds the same character as DINAMIC_PREFIX_CHAR below, so if one of the two changes, the
     * other must change with it or they will disagree.
     */
    public static final String DINAMIC_PREFIX = "$";
    public static final String DINAMIC_PREFIX_AT = "@";
    public static final char DINAMIC_PREFIX_CHAR = '$';
    public static final double ESPINON = 0.000000001;
    /**
     * Not final and false by default, so any code can change it at runtime for the whole process.
     */
    public static boolean ISCACHE = false;
    /**
     * Also not final, so a runtime assignment replaces this version string for every later reader.
     */
    public  static String DEFAULT_VERSION = "1.0";

    public static final String INT_EQUAL = "ieq";
    public static final String FLOAT_EQUAL = "feq";
    public static final String TAG_DINAMIC_ROOT_VIEW = "dinamicRootView";
    public static final String DEFAULT_TEMPLATE_TYPE = "layout";

    public static final int EMPTY_VIEW_TYPE = -1;
    //VIEW模块
    public static final String D_VIEW = "DView";
    /**
     * These strings are view type names, kept in the same form as the type identifiers they stand
     * for.
     */
    public static final String D_LINEAR_LAYOUT = "DLinearLayout";
    public static final String D_FRAME_LAYOUT = "DFrameLayout";
    public static final String D_LOOP_LINEAR_LAYOUT = "DLoopLinearLayout";
    public static final String D_HORIZONTAL_SCROLL_LAYOUT = "DHorizontalScrollLayout";
    public static final String D_MODULE_DEFAULT = "default";
    public static final String DONOT_NEED_BIND_CHILD = "noneNeedBindChild";
    public static final String D_IMAGE_VIEW = "DImageView";
    public static final String D_TEXT_INPUT = "DTextInput";
    public static final String D_TEXT_VIEW = "DTextView";
    public static final String D_COUNT_DOWN_TIMER_VIEW = "DCountDownTimerView";
    public static final String D_CHECK_BOX = "DCheckBox";
    public static final String D_SWITCH = "DSwitch";
    public static final String D_DEPRECATED = "DdeprecatedView";




    //----dinamic-------------

    /**
     * key for View.setTag()
     */
    public static final int PROPERTY_KEY = R.id.dinamicPropertyTag;

    /**
     * These tag keys come from generated R.id values rather than literal ints because
     * View.setTag(int, Object) accepts only resource ids as keys.
     */
    public static final int VIEW_TYPE_KEY = R.id.dinamicViewType;

    public static final int TAG_ROOT_VIEW_RESULT = R.id.dinamicViewResult;

    public static final int TAG_DINAMIC_BIND_DATA_LIST = R.id.dinamicBindDataList;

    public static final int SUBDATA = R.id.dinamicSubData;

    /**
     * This name and INTERPRETER_NAME below are not final, unlike the other string constants, so
     * they can be reassigned at runtime.
     */
    public static String COMPILER_NAME="__compiler_version__";

    public static String INTERPRETER_NAME="__interpreter_version__";

    public static final int LAYOUT_RADII = R.id.dinamicLayoutRadii;

    public static final int VIEW_PARAMS = R.id.dinamicViewParams;

    public static final int KEY_BOARD_LISTENER = R.id.dinamicKeyBoardListener;

    public static final int TEXT_WATCHER = R.id.dinamicTextWatcher;


    /**
     * This is the standard Android namespace for attributes that the app itself declares in XML.
     */
    public static final java.lang.String RES_AUTO_NAMESPACE="http://schemas.android.com/apk/res-auto";


    /**
     * One Null instance is created when the class is initialized and is shared by every user of
     * NL.
     */
    public static final Null NL =  new Null();
}
