/*
 * Holds empty placeholder types and TaskInfo, a holder for a task id whose toString prints that
 * id.
 */
package com.tmall.wireless.alpha;

@SuppressWarnings("unused")
class ConfigParser {

    private static class TaskBundle {

    }

    public static class ProjectInfo {

    }

    public static class TaskInfo {
        public String id;

        @Override
        public String toString() {
            return "TaskInfo " +
                    "id: " + id;
        }
    }
}
