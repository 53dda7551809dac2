/*
 * Runs the subclass's run() on a new single-thread pool and blocks the caller until latch is
 * counted down, so run() must call latch.countDown() or execute() never returns. An interrupt
 * during the wait is remembered, the wait resumes, and the thread's interrupt flag is set again
 * afterwards.
 */
package com.ralbetec.android.analysis.sharjah.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SyncOperation implements Runnable {

  protected CountDownLatch latch = null;

  public SyncOperation() {

  }

  public void execute() {
    latch = new CountDownLatch(1);
    ExecutorService executor = Executors.newFixedThreadPool(1);
    executor.execute(this);
    // the pool is single-use; let its thread end after the task
    executor.shutdown();
    boolean interrupted = false;
    while (true) {
      try {
        latch.await();
        break;
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    latch = null;
  }
}
