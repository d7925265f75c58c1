package com.briretec.dialog.dximpl;

/**
 * Holds only a Gravity enum of four edge positions plus centre.
 */
class ExitAnimationToolBackup {
    public enum Gravity {
        TOP, BOTTOM, LEFT, RIGHT, CENTER
    }
}
