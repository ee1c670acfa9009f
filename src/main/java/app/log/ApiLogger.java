/*
 * Routes static debug, info and error calls through one dispatcher tree, forest, which forwards
 * each call to every LogTree in the volatile trees array. Each LogTree turns a level call into
 * logInternal with a fixed priority: 3 for debug, 4 for info and 6 for both error forms.
 * logInternal takes and clears the thread's pending tag and asks isLoggable. It then builds the
 * final text from the message, its format arguments and any stack trace, and hands it to the
 * subclass's log. While trees is empty, every call returns without output.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiLogger {
    private static final List<LogTree> treeList = new ArrayList<>();
    private static final ApiLogger.LogTree[] EMPTY_TREES = new ApiLogger.LogTree[0];
    private static final ApiLogger.LogTree forest;
    /**
     * Volatile so a reassigned array is seen by every thread. The forest methods copy the
     * reference once into a local, so one call walks a single array even if it is swapped
     * meanwhile. To change the trees, assign a new array; writes to elements of the current one
     * get no such visibility.
     */
    static volatile ApiLogger.LogTree[] trees;

    public static void debug(@NonNls String message, Object... args) {
        forest.debug(message, args);
    }

    public static void info(@NonNls String message, Object... args) {
        forest.info(message, args);
    }

    public static void error(@NonNls String message, Object... args) {
        forest.error(message, args);
    }

    public static void errorWithException(Throwable t, @NonNls String message, Object... args) {
        forest.errorWithException(t, message, args);
    }

    public static void errorWithException(Throwable t) {
        forest.errorWithException(t);
    }

    static {
        // Set before forest is built, so the static methods never see a null array.
        trees = EMPTY_TREES;
        // Forwards every call to each of the current trees.
        forest = new ApiLogger.LogTree() {
            @Override
            public void debug(String message, Object... args) {
                ApiLogger.LogTree[] currentTrees = trees;
                int count = currentTrees.length;

                for(int index = 0; index < count; ++index) {
                    LogTree tree = currentTrees[index];
                    tree.debug(message, args);
                }

            }

            @Override
            public void info(String message, Object... args) {
                ApiLogger.LogTree[] currentTrees = trees;
                int count = currentTrees.length;

                for(int index = 0; index < count; ++index) {
                    LogTree tree = currentTrees[index];
                    tree.info(message, args);
                }

            }

            @Override
            public void error(String message, Object... args) {
                ApiLogger.LogTree[] currentTrees = trees;
                int count = currentTrees.length;

                for(int index = 0; index < count; ++index) {
                    LogTree tree = currentTrees[index];
                    tree.error(message, args);
                }

            }

            @Override
            public void errorWithException(Throwable t, String message, Object... args) {
                ApiLogger.LogTree[] currentTrees = trees;
                int count = currentTrees.length;

                for(int index = 0; index < count; ++index) {
                    LogTree tree = currentTrees[index];
                    tree.errorWithException(t, message, args);
                }

            }

            @Override
            public void errorWithException(Throwable t) {
                ApiLogger.LogTree[] currentTrees = trees;
                int count = currentTrees.length;

                for(int index = 0; index < count; ++index) {
                    LogTree tree = currentTrees[index];
                    tree.errorWithException(t);
                }

            }

            // Not reached for forest, because it overrides every public level method and so never
            // calls logInternal. A level method added to LogTree without an override here would
            // end in this AssertionError.
            @Override
            protected void log(int priority, String tag, @NotNull String message, Throwable t) {
                throw new AssertionError("Missing override for log method.");
            }
        };
    }

    public abstract static class LogTree {
        final ThreadLocal<String> currentTag = new ThreadLocal<>();

        /**
         * Reads and clears this thread's tag, so a tag labels at most one logInternal call on the
         * thread that set it.
         */
        @Nullable
        String popTag() {
            String tag = this.currentTag.get();
            if (tag != null) {
                this.currentTag.remove();
            }

            return tag;
        }

        public void debug(String message, Object... args) {
            this.logInternal(3, null, message, args);
        }

        public void info(String message, Object... args) {
            this.logInternal(4, null, message, args);
        }

        public void error(String message, Object... args) {
            this.logInternal(6, null, message, args);
        }

        public void errorWithException(Throwable t, String message, Object... args) {
            this.logInternal(6, t, message, args);
        }

        public void errorWithException(Throwable t) {
            // Passes no message, so logInternal takes the trace-only path and the logged text is
            // just the stack trace of t.
            this.logInternal(6, t, null, new Object[0]);
        }

        @Deprecated
        protected boolean isLoggable(int priority) {
            return true;
        }

        /**
         * Delegates to the one-argument form, which accepts every priority; a subclass can filter
         * by overriding either one.
         */
        protected boolean isLoggable(@Nullable String tag, int priority) {
            return this.isLoggable(priority);
        }

        private void logInternal(int priority, Throwable t, String msg, Object... args) {
            // The tag is popped before the loggability check, so a filtered-out call still uses it
            // up.
            String tag = this.popTag();
            if (this.isLoggable(tag, priority)) {
                // An empty message counts as none, so error("") with no throwable logs nothing.
                if (msg != null && msg.length() == 0) {
                    msg = null;
                }

                if (msg == null) {
                    if (t == null) {
                        return;
                    }

                    msg = this.getStackTraceString(t);
                } else {
                    // Formats only when arguments exist, so a message such as 100% with no
                    // arguments is logged as written rather than parsed; debug("count %d", 5)
                    // becomes count 5.
                    if (args != null && args.length > 0) {
                        msg = this.formatMessage(msg, args);
                    }

                    if (t != null) {
                        msg = msg + "\n" + this.getStackTraceString(t);
                    }
                }

                this.log(priority, tag, msg, t);
            }
        }

        /**
         * Uses String.format with the default locale; a mismatched pattern such as %d with a
         * String argument throws IllegalFormatException out to the caller of the logging method.
         */
        protected String formatMessage(@NotNull String message, @NotNull Object[] args) {
            return String.format(message, args);
        }

        private String getStackTraceString(Throwable t) {
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }

        protected abstract void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t);
    }
}
