package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

/**
 * One line of the diagnose result: the step number, its title and detail, and its status
 * (1 passed, 2 failed).
 */
public class DiagnoseResultItem {

    public static final int STATUS_OK = 1;
    public static final int STATUS_FAIL = 2;

    public int step;
    public String title;
    public String detail;
    public int status;

    public DiagnoseResultItem(int step, String title, String detail, int status) {
        this.step = step;
        this.title = title;
        this.detail = detail;
        this.status = status;
    }
}
