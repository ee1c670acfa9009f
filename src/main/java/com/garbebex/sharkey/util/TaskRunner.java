/*
 * Runs one held Task at a time, using RunFlag as a non-blocking guard. run claims the flag, calls
 * the task and releases the flag in a finally block. A call made while another run is in progress
 * returns ALREADY_RUNNING_CODE instead of waiting, and setTask is ignored while a run is in
 * progress.
 */
package com.garbebex.sharkey.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 任务执行管理，同一时间只允许一个任务运行
 */
public class TaskRunner {
    /**
     * Returned when another run holds the guard; a task that itself returns 1000 cannot be told
     * apart from this case.
     */
    public final static int ALREADY_RUNNING_CODE = 1000;

    private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory
            .getLogger(TaskRunner.class.getSimpleName());

    private final RunFlag runGuard = new RunFlag();
    private Task task;

    public TaskRunner() {

    }

    public TaskRunner(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    /**
     * 设置待运行的任务保证只有一个<br>
     * isRunning为true时，本设置无效
     *
     * @param task
     */
    public void setTask(Task task) {
        if (this.runGuard.isRunning()) {
            logger.warn("task running, setRunTask do nothing!");
            return;
        }
        this.task = task;
    }

    /**
     * @return true 执行中
     */
    public boolean isRunning() {
        return runGuard.isRunning();
    }

    /**
     * 执行任务
     *
     * @return the task's result; if already running return ALREADY_RUNNING_CODE
     */
    public int run() {
        if (this.task == null) {
            throw new IllegalStateException("setRunTask first!");
        }

        // tryAcquire returns true when the guard was already held, so this branch is the busy
        // case, not success.
        if (this.runGuard.tryAcquire()) {
            String taskName = this.task.getName();
            if (StringUtils.isBlank(taskName)) {
                // When getName is blank, the log falls back to the task's simple class name.
                taskName = this.task.getClass().getSimpleName();
            }
            logger.info("{} already running...", taskName);
            return ALREADY_RUNNING_CODE;
        }

        try {
            // The finally releases the guard even when the task throws, so a failed run does not
            // block later ones.
            return this.task.run();
        } finally {
            runGuard.release();
        }
    }

    public interface Task {

        /**
         * 要执行的任务
         *
         * @return 执行结果
         */
        int run();

        String getName();
    }

}
