/*
 * Runs background tasks on one shared thread pool sized from the CPU count: core threads equal the
 * processor count, the maximum is twice that, the queue holds as many tasks as there are cores,
 * and extra threads exit after 60 idle seconds. With 4 CPUs, 4 tasks start core threads, the next
 * 4 queue, the next 4 start extra threads up to 8, and a 13th concurrent task is rejected.
 * Rejected tasks are only logged and never run.
 */
package analytics.device.network;

import app.storage.util.LogUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    /**
     * 核心线程数，线程池中的线程数量的最小值，线程池的启动，线程数量默认为0，当请求Runnable时，才会调用默认的针对Runnable创建一个新的线程。当线程数量小于核心线程数时，即使已有线程是空闲的，也会通过创建一个新的线程来处理请求
     */
    public static final int corePoolSize;
    /**
     * 最大线程数，线程池的最大数量
     */
    public static final int maxPoolSize;
    /**
     * 异步操作的阻塞队列
     */
    public static final BlockingQueue<Runnable> workQueue;
    public static final ThreadFactory threadFactory;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Static but assigned in the constructor, so execute throws NullPointerException until
     * getInstance or a constructor has run, and each new TaskExecutor replaces the pool.
     */
    public static ExecutorService executor;

    public static TaskExecutor instance;

    static {
        corePoolSize = cpuCount;
        maxPoolSize = corePoolSize * 2;
        // The bounded queue is what lets the pool grow past core size; an unbounded queue would
        // keep it at corePoolSize.
        workQueue = new LinkedBlockingQueue<>(corePoolSize);
        threadFactory = new ThreadFactory() {
            // Starts at 1, so threads get the decoded prefix followed by 1, 2, 3 and so on.
            public final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, ByteStringDecoder.decode(new byte[]{}, 82) + counter.getAndIncrement());
            }
        };
    }

    /**
     * 处理数据线程池
     */
    public TaskExecutor() {
        initExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    //初始化请求线程池
    public final void initExecutor() {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectionLogger()) {
            @Override
            public void execute(Runnable command) {
                // Only delegates, so the pool behaves like a plain ThreadPoolExecutor.
                super.execute(command);
            }
        };
    }

    public static class RejectionLogger implements RejectedExecutionHandler {
        public RejectionLogger() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // Does not throw, so the submitter sees no error and the dropped runnable is lost.
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 171));
        }
    }

}
