// Stand-in for the phenix image loader's request builder: placeholder, listeners, then fetch() or
// into(ImageView); Glide does the loading.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhenixCreator {
    private final Context context;
    private final String url;
    private int placeholderResId;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public PhenixCreator placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    /** Kept only: Glide hands out drawables it owns either way. */
    public PhenixCreator releasableDrawable(boolean releasable) {
        return this;
    }

    /** Kept only: the extras are for the maker's own loaders, which Glide replaces. */
    public PhenixCreator addLoaderExtra(String key, String value) {
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        this.succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        this.failListener = listener;
        return this;
    }

    /** Loads the image and reports it to the listeners; an empty url or no context fails at once. */
    public PhenixTicket fetch() {
        final PhenixTicket ticket = new PhenixTicket(context);
        if (context == null || TextUtils.isEmpty(url)) {
            fail(ticket);
            ticket.done();
            return ticket;
        }
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ticket.done();
                Phenix.instance().putMemCache(url, new BitmapDrawable(context.getResources(), resource));
                if (succListener != null) {
                    succListener.onHappen(new SuccPhenixEvent(ticket, url,
                            new BitmapDrawable(context.getResources(), resource), false));
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ticket.done();
                fail(ticket);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        ticket.setTarget(target);
        Glide.with(context).asBitmap().load(url).into(target);
        return ticket;
    }

    /** Shows the placeholder, then the loaded image, in the view. */
    public PhenixTicket into(ImageView imageView) {
        PhenixTicket ticket = new PhenixTicket(context);
        if (imageView == null) {
            return ticket;
        }
        Context ctx = context != null ? context : imageView.getContext();
        RequestBuilder<Drawable> request = Glide.with(ctx).load(url);
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId).error(placeholderResId);
        }
        request.into(imageView);
        return ticket;
    }

    private void fail(PhenixTicket ticket) {
        if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(ticket, url));
        }
    }
}
