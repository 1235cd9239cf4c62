/*
 * Base class for work run by TaskExecutor: run calls the optional listener's onTaskStarted, then
 * doWork, then onTaskFinished, all on the thread running the task. If doWork throws,
 * onTaskFinished is skipped.
 */
package app.task;

public abstract class PriorityTask implements Runnable {

  public int priority = 0;

  public TaskListener listener;

  public abstract void doWork();

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setListener(TaskListener listener) {
    this.listener = listener;
  }

  public int getPriority() {
    return priority;
  }

  @Override
  public void run() {
    if (null != listener) {
      listener.onTaskStarted(this);
    }
    doWork();
    if (null != listener) {
      listener.onTaskFinished(this);
    }
  }
}
