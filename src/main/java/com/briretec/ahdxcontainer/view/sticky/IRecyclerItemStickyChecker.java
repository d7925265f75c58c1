package com.briretec.ahdxcontainer.view.sticky;

/**
 * item对象是否是吸顶对象。
 */
public interface IRecyclerItemStickyChecker {

    /**
     * 对应位置是否应该吸顶。
     *
     * @param itemIndex item位于列表的index。
     * @return 是否应该吸顶。
     */
    boolean shouldSticky(int itemIndex);

}
