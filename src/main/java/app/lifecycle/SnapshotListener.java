/*
 * Single-method callback that receives a Snapshot or any subclass of it.
 */
package app.lifecycle;

public interface SnapshotListener {

    void onSnapshot(Snapshot snapshot);
}
