package com.garbebex.sharkey.util;

/**
 * A flag that only one owner can hold at a time. All access goes through lock.
 */
public class RunFlag {
  private final Object lock = new Object();
  private boolean running = false;

  /**
   * @return true 执行中
   */
  public boolean isRunning() {
    synchronized (lock) {
      return running;
    }
  }

  /**
   * 获取锁，一次只允许一个拥有者；无拥有者时，获取者为拥有者，并执行该方法<br/>
   * 释放锁时， {@link #release()}
   *
   * @return <b>false</b> if the lock was acquired and true if it was not acquired
   */
  public boolean tryAcquire() {
    // Check and set happen under one lock, so exactly one caller can get false. The return value
    // is the reverse of "acquired".
    synchronized (lock) {
      if (running) {
        return running;
      }
      running = true;
      return false;
    }
  }

  /**
   * Does not check who owns the flag; any caller clears it.
   */
  public void release() {
    synchronized (lock) {
      running = false;
    }
  }

}
