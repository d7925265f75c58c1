package com.briretec.imuikit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.briretec.client.ui.R;
import com.briretec.imuikit.model.MediaViewerDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo and video viewer that the chat page's "Photo.viewPhotoAndVideo" plugin opens: it pages
 * through the media it is given, from the index given; an empty list closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageVideoGalleryActivityTest {

    private static Intent open(MediaViewerDTO media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVideoGalleryActivity.class);
        intent.putExtra("media_info", media);
        intent.putExtra("conversationId", "300001");
        return intent;
    }

    @Test
    public void showsTheGivenMediaFromTheGivenIndex() {
        MediaViewerDTO media = new MediaViewerDTO();
        for (String url : new String[]{"file:///sdcard/a.jpg", "file:///sdcard/b.jpg"}) {
            MediaViewerDTO.MediaInfo info = new MediaViewerDTO.MediaInfo();
            info.url = url;
            media.mediaInfoList.add(info);
        }
        media.index = 1;
        ImageVideoGalleryActivity activity = Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(media)).setup().get();

        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        ImageVideoGalleryActivity empty = Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(new MediaViewerDTO())).setup().get();
        assertEquals(true, empty.isFinishing());
    }
}
