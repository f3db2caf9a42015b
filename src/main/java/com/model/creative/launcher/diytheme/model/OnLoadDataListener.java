/*
 * Callback for an asynchronous load; the result type depends on the caller, such as a DecorateBean
 * or a folder path.
 */
package com.model.creative.launcher.diytheme.model;

public interface OnLoadDataListener {
    void loadDataSuccess(Object object);

    void loadDataFailed();
}
