/*
 * Callbacks that PriorityTask.run invokes on the running thread before and after doWork.
 */
package app.task;

public interface TaskListener {

  void onTaskStarted(PriorityTask task);

  void onTaskFinished(PriorityTask task);
}
