package com.bootstrap;

/**
 * Started once by ModuleManager.init() before the early modules load.
 * No file in the tree names anything it starts, so it holds no work yet.
 */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void start() {
    }
}
