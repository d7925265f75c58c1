// Stands in for fastjson's SerializerFeature (writer switches); the writing is handed to Gson.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    /** Writes '/' in strings as "\/". */
    WriteSlashAsSpecial,
    /** Writes a tab in strings as "\t" (Gson always does). */
    WriteTabAsSpecial,
    /** The stand-in writes no $ref references in any case. */
    DisableCircularReferenceDetect,
    /** Writes bean properties in key order (the stand-in always does). */
    SortField,
    /** Writes non-string map keys as strings (the stand-in always does). */
    WriteNonStringKeyAsString
}
