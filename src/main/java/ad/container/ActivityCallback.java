package ad.container;

import android.app.Activity;
import android.view.View;

/**
 * Activity上下文回调接口
 * <p>用于获取执行广告操作的Activity上下文和视图结果回调</p>
 */
public interface ActivityCallback {

    /**
     * 获取执行上下文
     * 
     * @return 执行操作的Activity
     */
    Activity getActivity();

    /**
     * 视图结果回调
     * 
     * @param adView  视图
     * @param html    附带的字符串
     */
    void onViewAction(View adView, String html);
}
