/*
 * Carries one download task's update as a mutable record: taskId routes it, type classifies it,
 * and the other fields hold progress, byte count, status, message, error code or file path,
 * depending on which constructor built it. TaskManager's EventBus subscriber receives these events
 * and hands each one to the listener registered under its taskId.
 */
package app.download.work;

public class TaskEvent {

    /**
     * Codes for the status field; a constructor that does not set status leaves it 0, which reads
     * as STATUS_PENDING.
     */
    public static final int STATUS_PENDING = 0;

    public static final int STATUS_RUNNING = 1;

    public static final int STATUS_FAILED = 2;

    public static final int STATUS_DONE = 3;

    public long taskId;

    public int type;

    public int progress;

    public long bytes;

    public int status;

    public String message;

    public int errorCode;

    public String path;

    /**
     * This constructor and the next differ only in the type of their fourth parameter. For
     * example, new TaskEvent(id, t, 50, 3) sets status to 3, while new TaskEvent(id, t, 50, 3L)
     * sets bytes to 3.
     */
    public TaskEvent(long taskId, int type, int progress, int status) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.status = status;
    }

    public TaskEvent(long taskId, int type, int progress, long bytes) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.bytes = bytes;
    }

    public TaskEvent(long taskId, int type, int errorCode, String path) {
        this.taskId = taskId;
        this.type = type;
        this.errorCode = errorCode;
        this.path = path;
    }

    public TaskEvent(long taskId, int type, String message) {
        this.taskId = taskId;
        this.type = type;
        this.message = message;
    }

    public long getBytes() {
        return bytes;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getPath() {
        return path;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }
}
