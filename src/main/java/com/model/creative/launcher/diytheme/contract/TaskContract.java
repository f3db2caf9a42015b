package com.model.creative.launcher.diytheme.contract;

public interface TaskContract {
    /** The screen that shows the save and apply steps. */
    interface View {
    }
}
