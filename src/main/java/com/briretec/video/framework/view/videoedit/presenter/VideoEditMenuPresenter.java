/*
 * Presenter for the edit menu. It builds circle menu buttons from its feature flags, routes clicks
 * by the id kept in each button's iconResId, and writes incoming results back into the entries and
 * the editor. Id 4 goes with filter, 11 with text, 5 with music, 6 with volume, 14 with rotate and
 * 15 with cover. Outgoing actions pass through handleAction, which handles 1019 locally before
 * forwarding. Music and cover results arrive through dispatchAction. onModelChanged must run
 * first, because almost every method uses menuView or editorView.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHCircleMenuButton;
import com.briretec.video.framework.view.adapter.CircleMenuAdapter;
import com.briretec.video.framework.view.videoedit.ALHTextEditMode;

import java.util.ArrayList;
import java.util.List;

public class VideoEditMenuPresenter implements VideoEditContract.EditPresenter<VideoEditContract.MenuView, VideoEditContract.EditorView> {
    private VideoEditContract.MenuView menuView;
    private VideoEditContract.EditorView editorView;
    /**
     * musicEnabled, volumeEnabled, coverEnabled and filterEnabled are read only by buildMenus.
     * refreshMenu runs only from onModelChanged, so the setters must be called before it to affect
     * the buttons.
     */
    private boolean musicEnabled;
    private boolean volumeEnabled;
    private boolean coverEnabled;
    /**
     * Starts false and has no setter in this class. While false the filter entry (id 4) is not
     * built, and applyCoverData and applyFilterData update only id-4 entries that the adapter
     * already holds.
     */
    private boolean filterEnabled = false;
    /**
     * When isPublishDirect is true, the text and rotate entries are left out.
     */
    private CameraConfig cameraConfig;
    private ActionHandler actionHandler;

    public VideoEditMenuPresenter(CameraConfig config, ActionHandler actionHandler) {
        this.cameraConfig = config;
        this.actionHandler = actionHandler;
    }

    @Override
    public void onModelChanged(VideoEditContract.MenuView menu, VideoEditContract.EditorView editor) {
        this.menuView = menu;
        this.editorView = editor;
        // Both back-references are set before the menu is shown in non-background mode and the
        // buttons are built.
        this.menuView.setPresenter(this);
        this.editorView.attach(this);
        setMenuVisible(true);
        setVideoMode2(false);
        refreshMenu();
    }

    @Override
    public void onMusicEnabledChanged(boolean enabled) {
        this.musicEnabled = enabled;
    }

    @Override
    public void setVolumeEnabled(boolean volumeEnabled) {
        this.volumeEnabled = volumeEnabled;
    }

    @Override
    public void setCoverEnabled(boolean coverEnabled) {
        this.coverEnabled = coverEnabled;
    }

    private void refreshMenu() {
        List<ALHCircleMenuButton.ButtonConfig> items = buildMenus();
        menuView.setMenus(items);
    }

    /**
     * Returns a fresh list on each call in a fixed order (filter, text, music, rotate, cover),
     * each entry gated by its flag. Example: publishDirect false, musicEnabled and coverEnabled
     * true and volumeEnabled false give text, music, cover.
     */
    public List<ALHCircleMenuButton.ButtonConfig> buildMenus() {
        List<ALHCircleMenuButton.ButtonConfig> lv = new ArrayList<>();
        if (filterEnabled) {
            ALHCircleMenuButton.ButtonConfig lvFilter = new ALHCircleMenuButton.ButtonConfig();
            lvFilter.iconResId = 4;
            lvFilter.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_filter);
            lvFilter.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.beauty_icon);
            lv.add(lvFilter);
        }

        if (!this.cameraConfig.isPublishDirect()) {
            ALHCircleMenuButton.ButtonConfig lvText = new ALHCircleMenuButton.ButtonConfig();
            lvText.iconResId = 11;
            lvText.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_text);
            lvText.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.edittext);
            lvText.iconDrawable = DrawableUtils2.roundedDrawable(DrawableUtils2.dipToPxInt(42.0F), 1711276032);
            lv.add(lvText);
        }

        if (musicEnabled) {
            ALHCircleMenuButton.ButtonConfig lvMusic = new ALHCircleMenuButton.ButtonConfig();
            lvMusic.iconResId = 5;
            lvMusic.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.music_des);
            lvMusic.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.music_icon);
            lv.add(lvMusic);
        }

        ALHCircleMenuButton.ButtonConfig lvVolume = new ALHCircleMenuButton.ButtonConfig();
        lvVolume.iconResId = 6;
        lvVolume.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_volume);
        lvVolume.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.volume_icon);

        // Rotate needs both a non-direct publish and volumeEnabled.
        if (!this.cameraConfig.isPublishDirect() && volumeEnabled) {
            ALHCircleMenuButton.ButtonConfig lvClip = new ALHCircleMenuButton.ButtonConfig();
            lvClip.iconResId = 14;
            lvClip.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_rotate);
            lvClip.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.editrotate);
            lvClip.iconDrawable = DrawableUtils2.roundedDrawable(DrawableUtils2.dipToPxInt(42.0F), 1711276032);
            lv.add(lvClip);
        }
        if (coverEnabled) {
            ALHCircleMenuButton.ButtonConfig lvCover = new ALHCircleMenuButton.ButtonConfig();
            lvCover.iconResId = 15;
            lvCover.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_cover);
            lvCover.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.cover);
            lv.add(lvCover);
        }

        return lv;
    }


    @Override
    public void onBack() {
        editorView.close();
    }

    /**
     * Dispatches on the button's id, not its position, so inserting entries (as ensureVolumeItem
     * does) keeps clicks correct. Unknown ids do nothing.
     */
    @Override
    public void onMenuItemClick(AdapterView<?> lv, View item, int position, long id) {
        ALHCircleMenuButton.ButtonConfig bean = menuView.getMenuAdapter().getButtonItem(position);
        int type = bean.iconResId;
        switch (type) {
            case 6:
                openVolume();
                break;
            case 4:
                openFilter();
                break;
            case 15:
                selectCover(true);
                break;
            case 5:
                openMusic();
                break;
            case 11:
                openText();
                break;
            case 14:
                openRotate();
                break;
        }
    }


    /**
     * Sends action 1112 with the boolean as VALUE. Going through this class's handleAction means
     * it reaches the wrapped ActionHandler.
     */
    public void notifyMusicState(boolean state) {
        EventParams event = EventParams.obtain();
        event.put(EventKeys.VALUE, state);
        this.handleAction(1112, event, null);
        event.recycle();
    }

    private void openRotate() {
        this.handleAction(1111, null, null);
    }

    /**
     * Cover selection is reported as the same 1112 action, with the given flag as VALUE.
     */
    public void selectCover(boolean state) {
        notifyMusicState(state);
    }

    /**
     * Sends action 1114 with ALHTextEditMode.CREATE as EXTRA.
     */
    private void openText() {
        EventParams event = EventParams.obtain();
        event.put(EventKeys.EXTRA, ALHTextEditMode.CREATE);
        this.handleAction(1114, event, null);
        event.recycle();
    }

    private void openFilter() {
        menuView.resetMenu();
    }

    private void openVolume() {
        menuView.showToolbar();
    }

    /**
     * PublishPresenter turns page type 2 into action 1038, adding the hosting Activity.
     */
    private void openMusic() {
        editorView.openPage(2);
    }

    @Override
    public void onMenuItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        menuView.selectMenu(this, parent, position);
    }

    @Override
    public void onPublish() {
        if (editorView != null) {
            editorView.publish();
        }
    }

    /**
     * Flips the editor's muted flag, then shows the selected draft icon when the result is true
     * and the unselected one when it is false.
     */
    @Override
    public void onDraftClicked() {
        boolean muted = editorView.toggleMuted();
        this.menuView.setMenuMode(muted ? AppResources.DrawableIds.draft_selected : AppResources.DrawableIds.draft_unselect);
    }

    /**
     * Reads both current volumes from the menu and passes them, with fromUser, to the editor,
     * which stores them on the video.
     */
    @Override
    public void onVolumeChanged(boolean fromUser) {
        editorView.setVolumes(fromUser, getOriginVolume2(), getMusicVolume2());
    }

    @Override
    public void onTitleChanged(String content) {
        menuView.setPublishTitle(content);
    }

    @Override
    public String getTitle() {
        return menuView.getPublishTitle();
    }

    @Override
    public void onOriginVolumeChanged(int progress, int max) {
        menuView.setOriginVolume(progress, max);
    }

    @Override
    public void onMusicVolumeChanged(int progress, int max) {
        menuView.setMusicVolume(progress, max);
    }

    public void setMenuVisible(boolean visible) {
        this.menuView.setMenuEnabled(visible);
    }

    public void setVideoMode2(boolean mode) {
        menuView.setBackgroundMode(mode);
    }

    public float getOriginVolume2() {
        return menuView.getOriginVolume();
    }

    public float getMusicVolume2() {
        return menuView.getMusicVolume();
    }

    /**
     * Returns true for 1016 (music data), 1035 (claimed, no work) and 1037 (cover data), and false
     * for any other op.
     */
    @Override
    public boolean dispatchAction(int op, EventParams inEvent, EventParams outEvent) {
        switch (op) {
            case 1016:
                applyMusicData(inEvent);
                break;
            case 1035:
                break;
            case 1037:
                applyCoverData(inEvent);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Updates the first music entry (id 5) from the event. A non-empty String VALUE becomes its
     * label and ensures a volume entry exists, and a non-empty String EXTRA becomes its icon and
     * enables it. Values of other types are ignored. It returns early with no adapter, and with no
     * music entry nothing changes, including the menu's visibility.
     */
    private void applyMusicData(EventParams inEvent) {
        if (inEvent != null) {
            String name = null;
            if (inEvent.contains(EventKeys.VALUE) && (inEvent.get(EventKeys.VALUE) instanceof String)) {
                name = (String) inEvent.get(EventKeys.VALUE);
            }
            boolean dirty = false;
            CircleMenuAdapter adapter = menuView != null ? menuView.getMenuAdapter() : null;
            if (adapter == null) {
                return;
            }

            ALHCircleMenuButton.ButtonConfig item = null;

            for (int i = 0; i < menuView.getMenuAdapter().getCount(); i++) {
                ALHCircleMenuButton.ButtonConfig bean = menuView.getMenuAdapter().getButtonItem(i);
                if (bean.iconResId == 5) {
                    item = menuView.getMenuAdapter().getButtonItem(i);
                    break;
                }
            }

            if (item != null) {

                if (!TextUtils.isEmpty(name)) {
                    dirty = true;
                    ensureVolumeItem();
                    if (item != null) {
                        item.selectedPath = name;
                    }
                }


                String iconUrl = "";
                if (inEvent.contains(EventKeys.EXTRA) && (inEvent.get(EventKeys.EXTRA) instanceof String)) {
                    iconUrl = (String) inEvent.get(EventKeys.EXTRA);
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    if (item != null) {
                        item.iconPath = iconUrl;
                        item.enabled = true;
                        dirty = true;
                    }
                }


                // Progress is hidden only when the label or the icon actually changed.
                if (dirty) {
                    menuView.hideProgress();
                }

                // Whenever a music entry exists, the menu is shown in background mode, even if the
                // event changed nothing.
                setMenuVisible(true);
                setVideoMode2(true);
            }
        }
    }

    /**
     * Handles a MaterialAttributes under MATERIAL. It finds the first id-4 entry and asks the
     * editor to apply name2 as both filter id and lookup path with fromUser false. It then sets
     * the entry's icon to coverUrl and its label to url. Without an id-4 entry the editor is left
     * alone.
     */
    private void applyCoverData(EventParams inEvent) {
        if (inEvent != null && (inEvent.get(EventKeys.MATERIAL) instanceof MaterialAttributes)) {

            MaterialAttributes attributes = (MaterialAttributes) inEvent.get(EventKeys.MATERIAL);
            ALHCircleMenuButton.ButtonConfig item = null;

            for (int i = 0; i < menuView.getMenuAdapter().getCount(); i++) {
                ALHCircleMenuButton.ButtonConfig bean = menuView.getMenuAdapter().getButtonItem(i);
                if (bean.iconResId == 4) {
                    item = menuView.getMenuAdapter().getButtonItem(i);
                    break;
                }
            }

            if (item != null) {
                if (editorView != null) {
                    editorView.applyFilter(attributes.name2, attributes.name2, false);
                }
                item.iconPath = attributes.coverUrl;
                item.selectedPath = attributes.url;

                menuView.hideProgress();
            }
        }
    }

    /**
     * Runs from handleAction for op 1019 with the raw event, which must be non-null. EXTRA, ICON,
     * LOOKUP and NAME, when present, must hold Strings, or the casts throw ClassCastException.
     */
    private void applyFilterData(EventParams inEvent) {
        String filterId = null;
        if (inEvent.contains(EventKeys.EXTRA)) {
            filterId = (String) inEvent.get(EventKeys.EXTRA);
        }

        String icon = null;
        if (inEvent.contains(EventKeys.ICON)) {
            icon = (String) inEvent.get(EventKeys.ICON);
        }

        String lookupPath = null;
        if (inEvent.contains(EventKeys.LOOKUP)) {
            lookupPath = (String) inEvent.get(EventKeys.LOOKUP);
        }

        String name = null;
        if (inEvent.contains(EventKeys.NAME)) {
            name = (String) inEvent.get(EventKeys.NAME);
        }

        // A MaterialAttributes under VALUE overrides both the lookup path (from description2) and
        // the filter id (from name2).
        MaterialAttributes attributes = EventParams.getValue(inEvent, EventKeys.VALUE, MaterialAttributes.class, null);
        if (attributes != null) {
            lookupPath = attributes.description2;
            filterId = attributes.name2;
        }
        // Every id-4 entry is updated, not only the first.
        for (int i = 0; i < menuView.getMenuAdapter().getCount(); i++) {
            ALHCircleMenuButton.ButtonConfig bean = menuView.getMenuAdapter().getButtonItem(i);
            if (bean.iconResId == 4) {
                boolean dirty = false;
                ALHCircleMenuButton.ButtonConfig item = null;
                item = menuView.getMenuAdapter().getButtonItem(i);

                if (item != null) {
                    if (!TextUtils.isEmpty(icon)) {
                        dirty = true;
                        item.iconPath = icon;
                    }

                    if (!TextUtils.isEmpty(name)) {
                        dirty = true;
                        item.selectedPath = name;
                    }

                    // no lookup table: restore the default filter entry
                    if (TextUtils.isEmpty(lookupPath)) {
                        // This comes after the icon and name steps, so an empty lookup overrides
                        // whatever they just set.
                        dirty = true;
                        item.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_filter);
                        item.iconPath = null;
                        item.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.filtersw);
                        item.iconDrawable = DrawableUtils2.roundedDrawable(DrawableUtils2.dipToPxInt(42.0F), 268435456);
                    }

                    if (dirty) {
                        menuView.hideProgress();
                    }
                }
            }
        }

        // The editor is updated even when no id-4 entry exists. fromUser true makes
        // PublishPresenter pass true as the decode task's restoring flag.
        editorView.applyFilter(filterId, lookupPath, true);
    }

    /**
     * Inserts a volume entry (id 6) right after the first music entry (id 5). It returns without
     * change when the adapter is missing or empty, when an id-6 entry already exists, or when
     * there is no music entry. Example: text, music, cover becomes text, music, volume, cover.
     */
    private void ensureVolumeItem() {
        if (menuView.getMenuAdapter() == null || menuView.getMenuAdapter().getCount() <= 0) {
            return;
        }

        int musicPos = -1;
        for (int i = 0; i < menuView.getMenuAdapter().getCount(); i++) {
            ALHCircleMenuButton.ButtonConfig item = menuView.getMenuAdapter().getButtonItem(i);
            int id = 6;
            if (item.iconResId == id) {
                return;
            }
        }

        for (int i = 0; i < menuView.getMenuAdapter().getCount(); i++) {
            ALHCircleMenuButton.ButtonConfig item = menuView.getMenuAdapter().getButtonItem(i);
            if (item.iconResId == 5) {
                musicPos = i;
                break;
            }
        }

        // insert the volume entry right after the music entry
        if (musicPos >= 0) {
            ALHCircleMenuButton.ButtonConfig item = new ALHCircleMenuButton.ButtonConfig();
            int id = 6;
            item.iconResId = id;
            item.selectedPath = DrawableUtils2.getString2(AppResources.StringRes.menu_volume);
            item.selectedDrawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.sound);
            item.iconDrawable = DrawableUtils2.roundedDrawable(DrawableUtils2.dipToPxInt(42.0F), 1056964608);
            menuView.insertMenuItem(musicPos + 1, item);
        }
    }

    /**
     * Op 1019 first updates the filter entry and the editor locally. Then every op, 1019 included,
     * is forwarded, and the result is false when there is no wrapped handler.
     */
    @Override
    public boolean handleAction(int op, EventParams inEvent, EventParams outEvent) {
        if (op == 1019) {
            applyFilterData(inEvent);
        }

        return actionHandler != null && actionHandler.handleAction(op, inEvent, outEvent);
    }

}
