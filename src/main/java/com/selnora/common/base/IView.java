package com.selnora.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.selnora.common.widget.MultipleStatusView;

/**
 * The steps an activity or fragment of the library goes through when it builds its content.
 */
public interface IView {
    /**
     * Runs before the content layout is inflated.
     */
    void initSetContentBefore();

    int getContentLayout();

    void initData(Bundle savedInstanceState);

    void initWidget();

    void bindEvent();

    /**
     * The view that shows loading, empty, error and no-network states, or null when there is none.
     */
    MultipleStatusView getStatusView();

    void newIntentReset(Intent intent);
}
