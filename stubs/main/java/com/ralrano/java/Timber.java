// Stands in for the backend SDK's pure-Java copy of the Timber logging API: writes to java.util.logging.
package com.ralrano.java;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Timber {
    private static final Tree ROOT = new Tree("Ralrano");

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static void log(int priority, Throwable t) {
        ROOT.log(priority, t);
    }

    public static void log(int priority, String message, Object... args) {
        ROOT.log(priority, null, message, args);
    }

    public static void log(int priority, Throwable t, String message, Object... args) {
        ROOT.log(priority, t, message, args);
    }

    public static class Tree {
        private final Logger logger;

        Tree(String tag) {
            logger = Logger.getLogger(tag);
        }

        public void log(int priority, Throwable t) {
            log(priority, t, "");
        }

        void log(int priority, Throwable t, String message, Object... args) {
            // Android priorities: 6 (ERROR) and above are severe, 5 (WARN) a warning, the rest info.
            logger.log(priority >= 6 ? Level.SEVERE : priority == 5 ? Level.WARNING : Level.INFO, String.format(message, args), t);
        }
    }
}
