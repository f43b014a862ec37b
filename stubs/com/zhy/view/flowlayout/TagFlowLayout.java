// Stand-in for zhy flowlayout's TagFlowLayout: a FlowLayout of tags from a TagAdapter, which can be tapped and selected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A tap toggles the tag's selection (any number may be selected; a selected tag has the selected
 * state), then reports the selected positions to the OnSelectListener and the tap to the
 * OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) mTagAdapter.setOnDataChanged(null);
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChanged(this::buildTags);
        buildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        mSelected.clear();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            LayoutParams lp = tag.getLayoutParams();
            if (lp == null) {
                // Tags inflated without a parent have no margins: give them a small gap.
                MarginLayoutParams gap = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                gap.setMargins(margin, margin, margin, margin);
                lp = gap;
            }
            int position = i;
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag, lp);
        }
    }

    private void onTagTapped(View tag, int position) {
        boolean select = !mSelected.contains(position);
        if (select) mSelected.add(position);
        else mSelected.remove(position);
        tag.setSelected(select);
        if (tag instanceof Checkable) ((Checkable) tag).setChecked(select);
        if (select) mTagAdapter.onSelected(position, tag);
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(mSelected));
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tag, position, this);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
