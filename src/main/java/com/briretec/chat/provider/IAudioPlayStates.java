package com.briretec.chat.provider;

/**
 * The play states of one audio message's view, as the shared player drives them.
 */
interface IAudioPlayStates {
    void onPlay();

    void onPause();

    void onDownload();

    void onDownloaded();

    void onReset();
}
