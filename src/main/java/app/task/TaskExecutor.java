/*
 * Process-wide holder of three thread pools, reached through get(), which returns the single
 * instance created when InstanceHolder is first loaded. execute and executeDelayed wrap a Runnable
 * in a PriorityTask that sleeps for the delay on a pool thread, logs its priority, then runs the
 * Runnable; these tasks always go to the cached pool. executeOnPool picks a pool by code, and
 * shutdownAll stops all three for every caller.
 */
package app.task;

import app.strings.i1I1I11;
import app.storage.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

  /**
   * 线程池类型：固定、缓存、单例
   */
  public final static int FIXED_POOL = 3;
  public final static int CACHED_POOL = 2;
  public final static int SINGLE_POOL = 1;

  public ExecutorService fixedPool = null;
  public ExecutorService cachedPool = null;
  public ExecutorService singlePool = null;

  public TaskExecutor() {
    // init thread pool
    fixedPool = Executors.newFixedThreadPool(2);
    cachedPool = Executors.newCachedThreadPool();
    singlePool = Executors.newSingleThreadExecutor();
  }

  public static TaskExecutor get() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {

    public static final TaskExecutor INSTANCE = new TaskExecutor();
    public static TaskExecutor getInstance() {return INSTANCE;}
  }

  public void execute(Runnable r) {
    executeDelayed(r, 0L);
  }

  public void executeDelayed(final Runnable r, final long delay) {

    if (r == null) {
      return;
    }

    // The delay is spent sleeping inside the pool thread, so each pending delayed task holds a
    // cached-pool thread; if that sleep is interrupted, the Runnable runs early.
    PriorityTask pt = new PriorityTask() {
      @Override
      public void doWork() {
        try {
          Thread.sleep(delay);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        String msg = i1I1I11.i1I1I11(new byte[]{}, 122) + getPriority();
        LogUtil.debugText(i1I1I11.i1I1I11(new byte[]{}, 167), msg);
        r.run();
      }
    };
    // Priority is the current Unix time in seconds, truncated to int; it is logged before the
    // Runnable runs.
    pt.setPriority(new Long((System.currentTimeMillis() / 1000L)).intValue());

    executeCached(pt);
  }

  public void executeCached(PriorityTask pt) {
    executeOnPool(pt, CACHED_POOL);
  }

  public void shutdownAll() {

    // shutdown lets queued tasks finish but rejects new ones, and because get() returns one shared
    // instance, later submissions from any caller then throw RejectedExecutionException.
    singlePool.shutdown();
    cachedPool.shutdown();
    fixedPool.shutdown();
  }

  public void executeOnPool(PriorityTask pt, int pool) {
    ExecutorService target;
    switch (pool) {
      case FIXED_POOL:
        target = fixedPool;
        break;
      case CACHED_POOL:
        target = cachedPool;
        break;
      case SINGLE_POOL:
        target = singlePool;
        break;
      // An unrecognized pool code drops the task silently.
      default:
        return;
    }

    target.execute(pt);
  }
}
