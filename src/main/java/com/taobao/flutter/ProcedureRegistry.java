package com.taobao.flutter;

import com.taobao.monitor.procedure.Procedure;

import java.util.HashMap;

/**
 * Static store shared by the trackers and the reporter; an entry lives from PageCreate to
 * PageDestroy.
 */
class ProcedureRegistry {

    // Procedures keyed by page hash code; removed again when the page is destroyed.
    public static HashMap<String, Procedure> procedures = new HashMap<>();

    /**
     * Returns null for an unknown key, which every caller treats as a reason to ignore the event.
     */
    public static Procedure getProcedure(String pageHash) {
        return procedures.get(pageHash);
    }

    public static void putProcedure(String pageHash, Procedure procedure) {
        procedures.put(pageHash, procedure);
    }

    public static Procedure removeProcedure(String pageHash) {
        return procedures.remove(pageHash);
    }
}
