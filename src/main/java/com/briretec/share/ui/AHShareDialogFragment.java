/*
 * Hosts the share panel dialog. onCreate turns the argument bundle into ShareSettings and
 * ShareData, runs the registered processors over them, and sets the shared ShareModeHolder mode
 * from panelType. createContentView builds a grid of channel items, and refreshItems picks its
 * contents by mode; in "post" mode refreshItems also fills customViewContainer with a poster built
 * from a URL or from a registered ShareViewHandler. A FragmentObserver on ShareModeHolder reruns
 * refreshItems on mode changes until onDestroy removes it. Item clicks go through
 * ItemClickListener to the SharePresenter, whose results return through ShareCallbackListener.
 */
package com.briretec.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.StringParser;
import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.client.view.recyclerview.itemdecoration.AHGridSpaceDecoration;
import com.briretec.client.view.recyclerview.layoutmanger.AHGridLayoutManager;
import com.briretec.share.core.R;
import com.briretec.share.core.ShareManager;
import com.briretec.share.core.ShareModeHolder;
import com.briretec.share.core.SharePresenter;
import com.briretec.share.core.ShareViewHandler;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;
import com.briretec.share.core.model.TempShareConfig;
import com.briretec.share.core.processor.ShareDataProcessor;
import com.briretec.share.core.util.ShareLog;
import com.briretec.share.core.util.ShareUtils;
import com.briretec.share.tracker.BaseShareTracker;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Fields are package-private so the listener, observer and callback classes in this package can
 * read settings, shareData and shareHandler and call back into the fragment.
 */
public class AHShareDialogFragment extends AHBaseDialogFragment {

    FrameLayout topView;
    ViewGroup customViewContainer;
    AHLoadMoreRecyclerView recyclerView;
    ShareAdapter adapter;
    SharePresenter shareHandler;
    ViewGroup rootView;

    ShareSettings settings;
    ShareData shareData;
    /**
     * Its height is set in dp by setPanelHeight on each refresh: 9 for the channel grid and plain
     * posters, 30 for a floating poster.
     */
    View roundContainer;

    /**
     * Kept so that onDestroy can remove the same instance from ShareModeHolder.
     */
    private Observer observer;

    /**
     * Every value, numbers included, must be stored as a string, because parseArguments reads each
     * one with getString.
     */
    public static AHShareDialogFragment newInstance(@NonNull Bundle bundle) {
        AHShareDialogFragment fragment = new AHShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseArguments runs first, so settings and shareData exist before dismissIfEmpty and the
        // later view code read them.
        parseArguments(getArguments());
        String panelType = getArguments().getString("panelType");
        // Any other panelType, including a missing one, selects "normal"; the internal mode string
        // is "post", not "poster".
        if ("poster".equals(panelType)) {
            ShareModeHolder.getInstance().setMode("post");
        } else {
            ShareModeHolder.getInstance().setMode("normal");
        }
        // The observer is added only after the mode is chosen. Its refreshItems needs the views
        // and adapter that are created later in createContentView.
        observer = new FragmentObserver(this);
        ShareModeHolder.getInstance().addObserver(observer);
        ShareLog.logMonitor("SHARE_PAGE_CREATE", "panelType:" + ShareModeHolder.getInstance().getMode());

        dismissIfEmpty();
    }

    /**
     * Picks the list for the current mode: channel items in "normal" mode, image panel items in
     * "post" mode. If that list is empty it shows a toast and dismisses. Runs from onCreate and at
     * the end of every refreshItems.
     */
    private void dismissIfEmpty() {
        // 如果没有，直接关掉分享面板
        if ("normal" == ShareModeHolder.getInstance().getMode() && settings.getShareChannelItems().isEmpty()) {
            MessageUtils.showToast("没有合适的分享渠道");
            dismiss();
        } else if ("post" == ShareModeHolder.getInstance().getMode() && settings.getImagePanelItems().isEmpty()) {
            MessageUtils.showToast("没有合适的分享渠道");
            dismiss();
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.share_dialog_fragment, container, false);
        rootView.findViewById(R.id.share_panel_tv_cancel).setOnClickListener(new CancelClickListener(this));
        initViews();
        return rootView;
    }

    void applyWindowConfig() {
        refreshItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, so the dialog window fills the
                // screen.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        TempShareConfig tempConfig = settings.getTempShareConfig();
        if (tempConfig != null && tempConfig.getSharePageObserver() != null) {
            tempConfig.getSharePageObserver();
        }

        // Clearing on every dismiss means the temporary config and view handlers must be
        // registered again before the next panel is created, because parseArguments and showPoster
        // look them up.
        ShareManager.getInstance().clearTempConfig();
        ShareManager.getInstance().clearViewHandlers();
    }

    void initViews() {
        recyclerView = rootView.findViewById(R.id.share_panel_recyclerview);
        roundContainer = rootView.findViewById(R.id.share_container_round_conner);
        customViewContainer = rootView.findViewById(R.id.share_container_custom_view);
        topView = rootView.findViewById(R.id.share_panel_top_view);

        // The column count comes from settings, so parseArguments must already have run. The
        // adapter starts with an empty list and refreshItems fills it.
        recyclerView.setLayoutManager(new AHGridLayoutManager(getContext(), settings.getColumnCount()));
        recyclerView.addItemDecoration(new AHGridSpaceDecoration(1, 24));
        adapter = new ShareAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);


        refreshItems();
    }

    /**
     * Renders the poster now on screen into shareData just before a channel click is dispatched.
     * If a share_poster_view container exists (the inner container of SharePosterView), it is
     * drawn with PNG off. Otherwise the first child of customViewContainer, added by a
     * ShareViewHandler, is drawn with PNG on. If there is no view to draw, shareData keeps any
     * earlier bitmap.
     */
    final void capturePoster() {
        Bitmap bitmap = null;
        ViewGroup posterView = rootView.findViewById(R.id.share_poster_view);
        if (posterView != null) {
            shareData.setUsePng(false);
            bitmap = drawViewToBitmap(posterView);
        } else {
            shareData.setUsePng(true);
            if (customViewContainer.getChildCount() > 0) {
                View customView = customViewContainer.getChildAt(0);
                bitmap = drawViewToBitmap(customView);
            }
        }

        if (bitmap != null) {
            shareData.setImageBitmap(bitmap);
        }
    }

    /**
     * Rebuilds the panel for the current ShareModeHolder mode. For any mode other than "normal" or
     * "post", only the final empty check runs.
     */
    void refreshItems() {
        if ("normal".equals(ShareModeHolder.getInstance().getMode())) {
            customViewContainer.setVisibility(View.GONE);
            setPanelHeight(9);
            adapter.setItems(settings.getShareChannelItems());
            adapter.notifyDataSetChanged();
        } else if ("post".equals(ShareModeHolder.getInstance().getMode())) {
            customViewContainer.setVisibility(View.VISIBLE);

            String posterStyle = shareData.getExtensions().getString("posterStyle");
            if ("floating".equals(posterStyle)) {
                // A floating poster gets a 30 dp panel and a negative 30 dp bottom margin that
                // moves its container 30 dp lower, and bringChildToFront draws it above its
                // siblings; any other posterStyle, including none, keeps 9 dp.
                setPanelHeight(30);
                // The cast requires customViewContainer's parent in share_dialog_fragment to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customViewContainer.getLayoutParams();
                params.bottomMargin = -DensityUtils.dp2px(getContext(), 30);
                customViewContainer.setLayoutParams(params);
                rootView.bringChildToFront(customViewContainer);
            } else {
                setPanelHeight(9);
            }

            // The recycler view still holds the adapter set in initViews, so this check reads that
            // same adapter after setItems. If its list is non-empty, setAdapter attaches it again;
            // if it is empty, only notifyDataSetChanged runs.
            ShareAdapter oldAdapter = (ShareAdapter) recyclerView.getAdapter();
            adapter.setItems(settings.getImagePanelItems());
            if (oldAdapter.getItems() != null && !oldAdapter.getItems().isEmpty()) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            showPoster(getContext(), shareData);
        }
        // Runs after showPoster, which can itself set the mode back to "normal".
        dismissIfEmpty();
    }

    private void setPanelHeight(int heightDp) {
        ViewGroup.LayoutParams params = roundContainer.getLayoutParams();
        params.height = DensityUtils.dp2px(getContext(), heightDp);
        roundContainer.setLayoutParams(params);
    }

    /**
     * A non-empty posterUrl builds a SharePosterView, placed at bottom center, and passes it the
     * qrcode values from the extensions. Without one, the posterView extension names a
     * ShareViewHandler registered in ShareManager, which adds its own view. If no such handler
     * exists, a toast is shown, the mode is set to "normal" and the provider name is logged.
     */
    public void showPoster(@NonNull Context context, @NonNull ShareData data) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Clearing first keeps at most one poster in the container, which matters because
        // capturePoster draws child 0.
        customViewContainer.removeAllViews();
        if (!TextUtils.isEmpty(data.getExtensions().getString("posterUrl"))) {
            // 显示图海报
            SharePosterView posterView = new SharePosterView(context);
            customViewContainer.addView(posterView, lp);

            JSONObject extParams = data.getExtensions();
            String posterUrl = extParams.getString("posterUrl");
            // getIntValue gives 0 for a missing key; SharePosterView treats a size of 0 as the
            // default 80 and treats margins of 0 as unset.
            int qrCodeSize = extParams.getIntValue("qrcodeSize");
            String qrCodeAlign = extParams.getString("qrcodeAlign");
            int qrCodeLeftMargin = extParams.getIntValue("qrcodeLeftMargin");
            int qrCodeBottomMargin = extParams.getIntValue("qrcodeBottomMargin");
            posterView.setPosterUrl(posterUrl);
            String qrCodeUrl = extParams.getString("qrcodeUrl");
            posterView.setQrCodeUrl(qrCodeUrl, qrCodeSize, qrCodeAlign, qrCodeLeftMargin, qrCodeBottomMargin);
        } else {
            String posterViewProviderName = data.getExtensions().getString("posterView");
            ShareViewHandler viewHandler = ShareManager.getInstance().getViewHandler(posterViewProviderName);
            if (viewHandler != null) {
                viewHandler.addShareView(context, customViewContainer);
                ShareManager.getInstance().getTracker().onPosterShown(customViewContainer);
            } else {
                MessageUtils.showToast("海报页面错误，请稍后重试");
                ShareModeHolder.getInstance().setMode("normal");
                ShareLog.logMonitor("POSTER_VIEW_PROVIDER_EMPTY", "posterProviderName:" + posterViewProviderName);
            }
        }
    }

    /**
     * Reads every argument as a string and converts the qrcode sizes, the margins and columnCount
     * with StringParser.parseInt. The poster and template fields overwrite same-named keys in the
     * "extensions" JSON, and the result is copied into shareData. It then builds the presenter and
     * registers customItems. Global interceptors and then the temporary processor may modify
     * settings and shareData, in that order. Finally both are handed to the tracker, whose base
     * params are added to the host activity's page UT params.
     */
    private void parseArguments(@Nullable Bundle bundle) {
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String shareUrl = bundle.getString("shareUrl");
        String thumbUrl = bundle.getString("thumbUrl");
        String extParams = bundle.getString("extensions");
        String bizType = bundle.getString("bizType");
        String posterUrl = bundle.getString("posterUrl");
        String posterView = bundle.getString("posterView");
        String posterStyle = bundle.getString("posterStyle");
        String qrCodeUrl = bundle.getString("qrcodeUrl");
        String qrCodeAlign = bundle.getString("qrcodeAlign");
        String templateId = bundle.getString("templateId");
        String templateParams = bundle.getString("templateParams");
        String shareConfig = bundle.getString("shareConfigJson");


        String IMDomain = bundle.getString("IMDomain");
        String IMMsgType = bundle.getString("IMMsgType");
        String IMMsgContent = bundle.getString("IMMsgContent");
        String UTParams = bundle.getString("UTParams");
        int qrCodeSize = StringParser.parseInt(bundle.getString("qrcodeSize"));
        int qrCodeLeftMargin = StringParser.parseInt(bundle.getString("qrcodeLeftMargin"));
        int qrCodeBottomMargin = StringParser.parseInt(bundle.getString("qrcodeBottomMargin"));
        int columnCount = StringParser.parseInt(bundle.getString("columnCount"));


        JSONObject params = ShareUtils.parseJsonObject(extParams);
        // A null result falls back to an empty object, so the puts below always have a target.
        if (params == null) {
            params = new JSONObject();
        }
        params.put("posterUrl", posterUrl);
        params.put("posterView", posterView);
        params.put("posterStyle", posterStyle);
        params.put("qrcodeUrl", qrCodeUrl);
        params.put("qrcodeSize", qrCodeSize);
        params.put("qrcodeAlign", qrCodeAlign);
        params.put("qrcodeLeftMargin", qrCodeLeftMargin);
        params.put("qrcodeBottomMargin", qrCodeBottomMargin);
        params.put("templateId", templateId);
        params.put("templateParams", templateParams);

        if (TextUtils.isEmpty(title)) {
            title = "健康助手";
        }

        settings = new ShareSettings(bizType, shareConfig);
        // Only a positive count overrides the ShareSettings default, so a parsed 0 or a negative
        // value is ignored.
        if (columnCount > 0) {
            settings.setColumnCount(columnCount);
        }
        shareData = new ShareData();
        shareData.setTitle(title);
        shareData.setContent(content);
        shareData.setShareUrl(shareUrl);
        shareData.getExtensions().putAll(params);
        shareData.setThumbUrl(thumbUrl);
        shareData.IMDomain = IMDomain;
        shareData.IMMsgType = IMMsgType;
        shareData.IMMsgContent = IMMsgContent;
        JSONObject jsonObject = ShareUtils.parseJsonObject(UTParams);
        // Without UTParams JSON, shareData gets an empty map rather than null.
        Map<String, String> utParams = jsonObject != null ? ShareUtils.toStringMap(jsonObject) : new HashMap<>();
        shareData.UTParams = utParams;
        ShareLog.logMonitor("SHARE_DATA_CREATE", JSON.toJSONString(shareData));

        // The presenter receives the same settings object that the next steps change.
        initShareHandler();

        registerCustomItems(bundle);

        List<ShareDataProcessor> processors = ShareManager.getInstance().getInterceptors();
        if (processors != null) {
            // Global interceptors run before the temporary processor, which therefore sees their
            // changes and can override them.
            for (ShareDataProcessor processor : processors) {
                processor.process(settings, shareData);
            }
        }
        TempShareConfig tempConfig = ShareManager.getInstance().getTempConfig();
        if (tempConfig != null && tempConfig.getShareProcessor() != null) {
            tempConfig.getShareProcessor().process(settings, shareData);
        }
        if (tempConfig != null && tempConfig.getSharePageObserver() != null) {
            tempConfig.getSharePageObserver();
        }

        BaseShareTracker tracker = ShareManager.getInstance().getTracker();
        tracker.setSettings(settings);
        tracker.setData(shareData);

        // The cast requires the host activity to be a BaseActivity.
        Map<String, String> pageUTParams = ((BaseActivity) (getActivity())).getPageUTParams();
        if (pageUTParams != null && tracker.buildBaseParams() != null) {
            pageUTParams.putAll(tracker.buildBaseParams());
        }
    }

    private void initShareHandler() {
        shareHandler = new SharePresenter(settings);
        shareHandler.setCallback(new ShareCallbackListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mode changes no longer call refreshItems on this fragment.
        ShareModeHolder.getInstance().deleteObserver(observer);
    }


    /**
     * customItems is a JSON array of ShareChannelItem. Only items with a non-empty channel that
     * also pass checkValid are registered, and this happens before dismissIfEmpty runs.
     */
    private void registerCustomItems(@Nullable Bundle bundle) {
        String customItems = bundle.getString("customItems");
        if (customItems != null) {
            List<ShareChannelItem> list = JSON.parseArray(customItems, ShareChannelItem.class);
            for (ShareChannelItem item : list) {
                if (!TextUtils.isEmpty(item.getChannel()) && item.checkValid()) {
                    settings.registerPanelItem(item);
                }
            }
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap; for example, a 900
     * x 1600 px view needs 900 * 1600 * 4 = 5,760,000 bytes. The view must already be laid out,
     * because Bitmap.createBitmap throws for a width or height of 0.
     */
    public Bitmap drawViewToBitmap(View view) {
        ShareLog.logInfo("AHShareDialogFragment", " 高度:" + view.getHeight());
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Binds each ShareChannelItem to an icon and a name, and reports an exposure to the tracker on
     * every bind, so a holder that is bound again reports again.
     */
    public static class ShareAdapter extends AHBaseAdapter<ShareChannelItem> {
        public ShareAdapter(List<ShareChannelItem> items) {
            super(items);
        }

        @Override
        protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.share_item_layout, parent, false);
            return new AHBaseViewHolder(view);
        }

        @Override
        protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull ShareChannelItem item) {
            JKUrlImageView img = (JKUrlImageView) holder.getView(R.id.share_item_img);
            img.setTransparentPlaceHolder();

            TextView tv = (TextView) holder.getView(R.id.share_item_tv);
            img.setImageUrl(item.getIconUrl());
            img.setSkipAutoSize(true);
            tv.setText(item.getName());

            ShareManager.getInstance().getTracker().onChannelExposed(holder.itemView, item);
        }
    }
}
