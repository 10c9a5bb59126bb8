/*
 * Callbacks a record-editing view gets on update success or failure.
 */
package com.Torrenix.cleanwater.presenter;

public interface TranRecordPresenter {
    public void update_success(int what);
    public void error(String message);
}
