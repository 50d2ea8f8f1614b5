package com.app.commom_ky.base;

public class BaseState {
    /** True while an SDK host dialog is on screen. */
    public static boolean showDialog = false;
}
