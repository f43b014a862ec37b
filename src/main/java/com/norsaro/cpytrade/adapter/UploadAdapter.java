package com.norsaro.cpytrade.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 上传图片适配器基类（可拖拽排序）
 *
 * One delete flag under two names: enableDel (getEnableDel/setEnableDel) and isEnDelate/setEnDelate.
 * Written in Java so Kotlin callers can use both the property and the method forms. Deleting is on
 * by default; isShow tells subclasses to mark the first item as the cover.
 */
public abstract class UploadAdapter<T, K extends BaseViewHolder> extends BaseItemDraggableAdapter<T, K> {

    /** 是否可删除 */
    private boolean enableDel = true;
    /** 是否显示封面标记 */
    private boolean show = true;

    public UploadAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public boolean getEnableDel() {
        return enableDel;
    }

    public void setEnableDel(boolean enableDel) {
        this.enableDel = enableDel;
        notifyDataSetChanged();
    }

    public boolean isEnDelate() {
        return enableDel;
    }

    public void setEnDelate(boolean enDelate) {
        setEnableDel(enDelate);
    }

    public boolean isShow() {
        return show;
    }
}
