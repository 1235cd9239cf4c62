/*
 * Dialog with one text field and two image buttons, submit and close, inflated from the
 * dialog_input layout. onCreate builds the views, sizes the window to 90% of the screen width with
 * wrap-content height, and lets a touch outside cancel it. Every click fades the tapped view in
 * over 300 ms. Submit passes non-empty text to the OnInputListener or shows a short toast when the
 * field is empty, and close dismisses. The dialog stays open after a successful submit.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.resource.ids.ResourceIds;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class InputDialog extends Dialog implements View.OnClickListener {

    public EditText inputField;
    public ImageView submitButton;
    public ImageView closeButton;
    public LayoutInflater inflater;
    public OnInputListener listener;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void initView() {
        Context ctx = getContext();
        ctx.getPackageName();
        inflater = LayoutInflater.from(ctx);
        // Inflated without a parent, so the root's own layout params are dropped; setWidthRatio
        // sizes the window afterwards.
        ViewGroup root = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.dialog_input, null);
        closeButton = root.findViewById(ResourceIds.Id.iv_close);
        inputField = root.findViewById(ResourceIds.Id.et_input);
        submitButton = root.findViewById(ResourceIds.Id.iv_submit);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(root);
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Context ctx = getContext();
        Resources res = ctx.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // -2 is WRAP_CONTENT, so height follows the content. Width example: a 1080 px wide screen
        // with ratio 0.9 gives 972 px.
        params.height = -2;
        params.width = (int) ((double) metrics.widthPixels * ratio);
        window.setAttributes(params);
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();
        if (v.getId() == ResourceIds.Id.iv_submit) {
            String text = inputField.getText().toString();
            // Only a zero-length field counts as empty, so text made only of spaces is still
            // passed on.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, 242), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, the entered text is dropped and the dialog stays open.
            if (listener != null) {
                listener.onInput(text);
            }
        } else if (v.getId() == ResourceIds.Id.iv_close) {
            dismiss();
        }
    }

    public interface OnInputListener {
        void onInput(String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and content must exist before the window attributes are resized.
        initView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }
}
