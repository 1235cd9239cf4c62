package ad.container;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    
    /**
     * 结果回调
     * 
     * @param success 是否成功
     * @param error   附带的信息
     */
    void onResult(boolean success, String error);
}
