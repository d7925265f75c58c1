/*
 * Backs a list of quick-reply rows, each showing an item's content with every case-insensitive
 * occurrence of the current keyword colored. setItems replaces both the list and the keyword and
 * triggers a redraw, and getView reuses row views through a ViewHolder kept in the view tag.
 * Clicks go through an ItemClickHandler created for each bound row. That handler reads items,
 * keyword and clickListener from this adapter when the click happens, so a listener set after
 * binding still receives it.
 */
package com.briretec.consult.fastreply;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.consult.business.out.QuickReplyItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.diandian.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FastReplyAdapter extends BaseAdapter {
    /**
     * Can become null through setItems(null, ...); getCount, getQuickReplyItem and getView each
     * check for that.
     */
    List<QuickReplyItem> items = new ArrayList<QuickReplyItem>();
    String keyword;

    @Override
    public Object getItem(int i) {
        return getQuickReplyItem(i);
    }

    private class ViewHolder {
        public TextView textView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(ConsultResources.Id.fast_reply_text);
        }
    }

    private Context context;

    public FastReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ConsultResources
                    .Layout2.ah_consult_fast_reply_item_layout,
                    viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range or null entry returns the row without binding it.
        if (items == null || items.size() <= position || items.get(position) == null) {
            return convertView;
        }

        QuickReplyItem item = getQuickReplyItem(position);
        if (item == null) {
            return convertView;
        }
        if (item != null && holder != null) {
            bindItem(context, holder, item, convertView, position);
        }

        return convertView;
    }

    /**
     * Binding happens only when content is non-empty: the text gets keyword highlighting and the
     * whole row gets a click handler holding this position.
     */
    private void bindItem(Context context, ViewHolder holder,
                          QuickReplyItem item, View convertView, int position) {
        if (!TextUtils.isEmpty(item.content)) {
            SpannableString spannableString = highlightKeyword(item.content, keyword);
            holder.textView.setText(spannableString);

            convertView.setOnClickListener(new ItemClickHandler(this, position));
        }
    }
    /**
     * 高亮显示关键字
     *
     * @param str     目标字符串
     * @param keyWord 关键字
     * @return SpannableString
     */
    public static SpannableString highlightKeyword(String str, String keyWord) {
        SpannableString spannableStr = new SpannableString(str);
        // A blank keyword returns the plain text with no spans.
        if (StringUtils2.isBlank(keyWord)) {
            return spannableStr;
        }
        // Matching runs on lowercased copies of the text and the keyword, while spans go on the
        // original string at the same offsets; e.g. "Take Pills" with "pill" matches at 5 and
        // colors "Pill" over 5..9.
        String matchStr = str.toLowerCase();

        // Pattern.quote makes characters such as "." or "+" in the keyword match literally; find()
        // returns non-overlapping matches, so "aaa" with "aa" colors only 0..2.
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord.toLowerCase()));
        Matcher matcher = pattern.matcher(matchStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // A new span object is created per match because setting the same span object again on
            // a spannable moves it instead of adding a second one.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00B386"));
            spannableStr.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //SPAN_EXCLUSIVE_EXCLUSIVE,空格的位置不可插入标记
        }

        return spannableStr;
    }

    OnItemClickListener clickListener;


    public interface OnItemClickListener {
        void onItemClick(QuickReplyItem quickReplyItem, String keyWord);
    }

    public void setItems(List<QuickReplyItem> quickReplyItemList, String keyWord) {
        this.keyword = keyWord;
        this.items = quickReplyItemList;

        notifyDataSetChanged();
    }

    public QuickReplyItem getQuickReplyItem(int pos) {
        // Only the upper bound is checked, so callers must pass pos >= 0.
        if (items != null && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change whenever setItems reorders the list.
        return position;
    }
}
