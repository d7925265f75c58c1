/*
 * Constant table of the string keys used in EventParams. Many constants are initialised from
 * another constant, so they hold the same string and use the same map slot: a value put under any
 * alias replaces one put under the others. A constant with its own literal is a separate slot,
 * even when its name looks like another's.
 */
package com.briretec.video.framework.base;

/**
 * Keys of the values an {@link EventParams} carries. Names that stand for the same slot (the
 * first value of an action, its result, its data ...) share one key, so a sender and a handler
 * that spell it differently still meet.
 */
public final class EventKeys {

    /**
     * The class only holds constants, so it has no instances.
     */
    private EventKeys() {
    }

    // routing
    public static final String ACTION = "action";
    /**
     * TARGET_ID is the same string as ACTION, so a target id and an action value put in one
     * EventParams overwrite each other.
     */
    public static final String TARGET_ID = ACTION;
    public static final String VISITED_IDS = "visited_ids";
    public static final String HANDLED = "handled";
    public static final String CHILD_HANDLED = "child_handled";
    public static final String PROPAGATE = "propagate";
    public static final String CONSUME_FIRST = "consume_first";
    public static final String SOURCE = "source";
    /**
     * requestCode shares SOURCE's slot, which EventParams.attach also writes with the attached
     * object, so attaching after putting requestCode replaces it.
     */
    public static final String requestCode = SOURCE;
    public static final String SENDER = "sender";
    /**
     * activity and ACTIVITY both alias SENDER, so the lowercase and uppercase spellings read the
     * same value.
     */
    public static final String activity = SENDER;
    public static final String ACTIVITY = SENDER;

    // the first, second, third and fourth value of an action
    public static final String VALUE = "value";
    /**
     * Every name in this group resolves to "value", so a sender and a handler can each pick any of
     * them for the first value.
     */
    public static final String value = VALUE;
    public static final String KEY_VALUE = VALUE;
    public static final String FIRST = VALUE;
    public static final String FIRST_VALUE = VALUE;
    public static final String firstArg = VALUE;
    public static final String primary = VALUE;
    public static final String PRIMARY = VALUE;
    public static final String ARG1 = VALUE;

    /**
     * The second, third and fourth groups work the same way with "value2", "value3" and "value4".
     */
    public static final String VALUE2 = "value2";
    public static final String SECOND = VALUE2;
    public static final String SECOND_VALUE = VALUE2;
    public static final String KEY_SECOND_VALUE = VALUE2;
    public static final String secondArg = VALUE2;
    public static final String secondary = VALUE2;
    public static final String SECONDARY = VALUE2;
    public static final String ARG2 = VALUE2;

    public static final String VALUE3 = "value3";
    public static final String THIRD = VALUE3;
    public static final String THIRD_VALUE = VALUE3;
    public static final String thirdArg = VALUE3;
    public static final String tertiary = VALUE3;
    public static final String TERTIARY = VALUE3;
    public static final String ARG3 = VALUE3;

    public static final String VALUE4 = "value4";
    public static final String FOURTH = VALUE4;
    public static final String FOURTH_VALUE = VALUE4;
    public static final String fourthArg = VALUE4;

    // data, payload and result
    public static final String DATA = "data";
    /**
     * DATA is the slot that EventParams.attach writes and that the typed lookup
     * EventParams.get(params, type, default) checks first, so a value put under KEY_DATA or extra
     * is what that lookup returns before it scans the other values.
     */
    public static final String KEY_DATA = DATA;
    /**
     * Lowercase extra aliases DATA, while EXTRA below is its own key "extra", so the two spellings
     * do not meet.
     */
    public static final String extra = DATA;
    /**
     * PAYLOAD is a separate slot from DATA, so the typed lookup reaches it only in its scan of all
     * values, which follows HashMap order.
     */
    public static final String PAYLOAD = "payload";
    public static final String payload = PAYLOAD;
    public static final String EXTRA = "extra";
    public static final String RESULT = "result";
    public static final String result = RESULT;
    public static final String KEY_RESULT = RESULT;
    public static final String FLAG = "flag";
    public static final String flag = FLAG;
    public static final String KEY_FLAG = FLAG;
    /**
     * KEY_FLAG_REQUEST has its own string and is not an alias of FLAG.
     */
    public static final String KEY_FLAG_REQUEST = "flag_request";

    // named values
    public static final String ID = "id";
    public static final String KEY_ID = ID;
    public static final String VIDEO_ID = "video_id";
    public static final String TYPE = "type";
    public static final String KEY_TYPE = TYPE;
    public static final String ACTION_TYPE = "action_type";
    public static final String PAGE_TYPE = "page_type";
    /**
     * mode, from and music have their own strings and no alias.
     */
    public static final String mode = "mode";
    public static final String STATE = "state";
    public static final String INDEX = "index";
    public static final String KEY_INDEX = INDEX;
    public static final String ITEM_INDEX = "item_index";
    public static final String TAB_INDEX = "tab_index";
    public static final String PAGE_INDEX = "page_index";
    public static final String POSITION = "position";
    public static final String KEY_POSITION = POSITION;
    public static final String CURRENT_POSITION = "current_position";
    public static final String RECORD_POSITION = "record_position";
    public static final String KEY_OFFSET = "offset";
    public static final String ITEM_PADDING = "item_padding";
    public static final String COUNT = "count";
    public static final String TAB = "tab";
    public static final String from = "from";
    public static final String ITEM = "item";
    /**
     * album shares DATA's slot, so an album put here is also what attach writes and what the typed
     * lookup returns first.
     */
    public static final String album = DATA;
    public static final String music = "music";
    public static final String MATERIAL = "material";
    public static final String FILTER_LIST = "filter_list";
    public static final String NAME = "name";
    public static final String ICON = "icon";
    public static final String URL = "url";
    public static final String COLOR = "color";
    public static final String TEXT = "text";
    public static final String text = TEXT;
    public static final String KEY_TEXT = TEXT;
    public static final String KEY_TEXT_CHANGED = "text_changed";
    public static final String KEY_FILTER_NAME = "filter_name";
    public static final String KEY_FILTER_TEXT = "filter_text";
    public static final String VIEW = "view";
    public static final String view = VIEW;
    public static final String KEY_VIEW = VIEW;
    public static final String KEY_UPDATE_VIEW = "update_view";
    public static final String LISTENER = "listener";
    public static final String listener = LISTENER;
    public static final String KEY_LISTENER = LISTENER;
    public static final String LOOKUP = "lookup";
    public static final String KEY_A = "a";
    public static final String KEY_B = "b";

    // times and progress
    public static final String duration = "duration";
    /**
     * KEY_DURATION aliases the lowercase duration constant, so both read "duration".
     */
    public static final String KEY_DURATION = duration;
    public static final String TIME_MS = "time_ms";
    public static final String END = "end";
    public static final String PROGRESS = "progress";
    /**
     * KEY_PROGRESS aliases PROGRESS; every switch key below has its own string, so a flag is found
     * only under the exact name it was put with.
     */
    public static final String KEY_PROGRESS = PROGRESS;

    // states and switches
    public static final String KEY_CHECKED = "checked";
    public static final String CHANGED = "changed";
    public static final String PRESSED = "pressed";
    /**
     * EventParams.get with Boolean.class returns the default when one of these keys is missing or
     * holds something other than a Boolean.
     */
    public static final String IS_PLAYING = "is_playing";
    public static final String KEY_RECORDING = "recording";
    public static final String CAN_START_RECORD = "can_start_record";
    public static final String AUTO_MODE = "auto_mode";
    public static final String BEAUTY_ENABLED = "beauty_enabled";
    public static final String PANEL_OPEN = "panel_open";
    public static final String SWITCH_PAGE = "switch_page";
    public static final String IS_REFRESH = "is_refresh";
    public static final String IS_INITIAL_LOAD = "is_initial_load";
    public static final String KEY_ENABLE_REFRESH = "enable_refresh";
    public static final String KEY_SHOW_PROGRESS = "show_progress";
    public static final String KEY_MOTION_EVENT = "motion_event";
}
