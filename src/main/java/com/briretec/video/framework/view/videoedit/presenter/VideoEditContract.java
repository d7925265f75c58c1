/*
 * Contract between the edit menu and the editor. EditPresenter takes UI events and actions,
 * EditorView applies them to the video, and MenuView is the menu UI. In this package
 * VideoEditMenuPresenter implements EditPresenter and PublishPresenter implements EditorView.
 * onModelChanged wires the two views to the presenter.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.presenter.Presenter;
import com.briretec.video.framework.base.presenter.PresenterAttachable;
import com.briretec.video.framework.base.presenter.PresenterHost;
import com.briretec.video.framework.view.ALHCircleMenuButton;
import com.briretec.video.framework.view.adapter.CircleMenuAdapter;

import java.util.List;

public interface VideoEditContract {
    /**
     * V and M are the menu and editor types passed to onModelChanged; VideoEditMenuPresenter binds
     * them to MenuView and EditorView.
     */
    interface EditPresenter<V, M> extends Presenter, ActionHandler, ActionReceiver {
        /**
         * In VideoEditMenuPresenter nearly every other method dereferences the views set here, so
         * this must be called first.
         */
        void onModelChanged(V menu, M editor);

        void onVolumeChanged(boolean b);

        void onTitleChanged(String content);

        void onOriginVolumeChanged(int progress, int max);

        void onMusicVolumeChanged(int progress, int max);

        void setVolumeEnabled(boolean b);

        void onBack();

        void onMusicEnabledChanged(boolean state);

        void onMenuItemClick(AdapterView<?> parent, View view, int position, long id);

        void onMenuItemLongClick(AdapterView<?> parent, View view, int position, long id);

        void onPublish();

        void onDraftClicked();

        void setCoverEnabled(boolean b);

        /**
         * Returns the title currently held by the menu; PublishPresenter copies it onto the video
         * when publishing.
         */
        String getTitle();
    }

    interface EditorView extends PresenterAttachable<EditPresenter> {
        void close();

        void openPage(int type);

        void publish();

        /**
         * Returns the muted state after flipping it.
         */
        boolean toggleMuted();

        /**
         * Volumes are floats read from the menu. fromUser tells the implementation which "volume
         * set" flag to mark.
         */
        void setVolumes(boolean fromUser, float volume, float musicVolume);

        /**
         * In PublishPresenter, a null or empty lookupPath clears the current lookup instead of
         * decoding one.
         */
        void applyFilter(String iconPath, String lookupPath, boolean fromUser);
    }

    interface MenuView extends PresenterHost<EditPresenter> {
        float getOriginVolume();

        float getMusicVolume();

        /**
         * Volumes arrive as seek bar progress over max, and any conversion is left to the
         * implementation.
         */
        void setOriginVolume(int progress, int max);

        void setMusicVolume(int progress, int max);

        void setMenuEnabled(boolean menuEnabled);

        void setVideoMode(boolean mode);

        void showToolbar();

        void resetMenu();

        String getPublishTitle();

        void setPublishTitle(String title);

        boolean getPublishContentClicked();

        void setPublishContentClicked(boolean clicked);

        void setBlurVideoTip(String blurTip);

        void setMenus(List<ALHCircleMenuButton.ButtonConfig> items);

        View getView();

        void hideProgress();

        void setLvMenusVisibility(int invisible);

        int getSearchViewVisable();

        void setMenuMode(int draftSelected);

        void setLoadingVisible(boolean b);

        void setBackgroundMode(boolean b);

        void setDraftSelected(boolean draftSelected);

        void setTrimVisible(boolean b);

        void setLocalMusic(String localPath);

        CircleMenuAdapter getMenuAdapter();

        void insertMenuItem(int position, ALHCircleMenuButton.ButtonConfig menuItem);

        void selectMenu(ActionHandler actionHandler, AdapterView<?> adapterView, int position);
    }
}
