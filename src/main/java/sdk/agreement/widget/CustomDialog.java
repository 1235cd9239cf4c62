package sdk.agreement.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    /**
     * @param width  dialog width in dp, or a LayoutParams constant
     * @param height dialog height in dp, or a LayoutParams constant
     */
    public CustomDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        float density = context.getResources().getDisplayMetrics().density;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? (int) (width * density) : width;
        params.height = height > 0 ? (int) (height * density) : height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
