/*
 * Process-wide handler for uncaught exceptions. install should run only once: it saves the
 * previous default handler and registers this singleton, so a second call would record this
 * handler as the previous one. Exceptions go to the saved handler. Without one, the process waits
 * three seconds, then kills itself and exits with status 1.
 */
package com.fennelin.search.update;

/**
 *
 * 异常捕捉器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 系统默认的异常处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {
    }

    /**
     * 获取实例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 安装
     */
    public final void install() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        if (exception != null && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        } else {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

}
