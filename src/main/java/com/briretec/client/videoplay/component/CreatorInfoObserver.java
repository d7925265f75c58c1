/*
 * Relays each creator-info value from the shared view model to the doctor info card.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.VideoInfo;

class CreatorInfoObserver implements Observer<VideoInfo.CreatorInfo> {

    final DoctorInfoComponent component;

    CreatorInfoObserver(DoctorInfoComponent component) {
        this.component = component;
    }

    @Override
    public void onChanged(@Nullable VideoInfo.CreatorInfo creatorInfo) {
        handleCreatorInfo(creatorInfo);
    }

    public void handleCreatorInfo(@Nullable VideoInfo.CreatorInfo creatorInfo) {
        // Null info or null extra info is dropped here, because updateData reads extraInfo and its
        // fields without checking them.
        if(creatorInfo != null && creatorInfo.extraInfo != null) {
            component.updateData(creatorInfo);
        }
    }

}
