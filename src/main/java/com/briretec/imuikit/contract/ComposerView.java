/*
 * Declares the rich-text composer contract: callers load a draft, insert plain text or a
 * placeholder for a user, and clear it, while ComposerListener reports text changes and mention
 * selections to whoever registers it.
 */
package com.briretec.imuikit.contract;

/**
 * 输入框
 */
public interface ComposerView extends ConversationView {
    /**
     * 富文本控件的监听接口
     */
    interface ComposerListener {
        /**
         * 输入值改变的监听
         */
        void onTextChanged(String richValue);

        /**
         * Mention列表选择后监听
         */
        void onMentionSelected(String userId);
    }

    /**
     * 输入结构为富文本
     */
    void setDraft(String richValue);

    /**
     * 插入占位符
     */
    void setPlaceholderAt(int userId, String userName);

    /**
     * 将Composer的内容清空
     */
    void clearComposer();

    /**
     * 插入文字
     */
    void insertText(String text);

    void setComposerListener(ComposerListener composerListener);
}
