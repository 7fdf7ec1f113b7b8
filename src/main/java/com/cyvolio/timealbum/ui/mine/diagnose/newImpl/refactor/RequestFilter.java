package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

/**
 * Decides which diagnose checks LanRequest.start runs. With no filter set every check runs.
 */
public class RequestFilter {

    private static Filter filter;

    public static void setFilter(Filter newFilter) {
        filter = newFilter;
    }

    static boolean accept(LanRequest request) {
        return filter == null || filter.accept(request);
    }

    public interface Filter {
        boolean accept(LanRequest request);
    }
}
