package app.ui.dialog.approve;

/**
 * The channel's approval prompt, handed in by the program that hosts the app.
 */
public interface ApproveDialog {
    void show();
}
