package com.selnora.common.base;

import android.os.Bundle;

/**
 * MVP contract shared by every screen. Declared in Java so that implementations may use either
 * nullability for the parameters (for example showInfo(String) and showInfo(String?)).
 */
public interface IBaseContract {

    interface View {
        void showInfo(String info);

        void showError();

        void showNotNet();

        void showEmpty();

        void showLoading(String info);

        void dimissLoading();

        void showContent();

        /**
         * Called when the user asks to load again (the retry click of the status view).
         */
        void reLoadData();
    }

    interface Presenter<V> {
        void onAttch(V view);

        void onCreate();

        void onSaveInstanceState(Bundle outState);

        void onDetach();
    }
}
