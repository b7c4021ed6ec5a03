package com.renrano.lib_amap.Navi;

/**
 * 语音播放完成的监听器
 */
public interface NaviCompletionListener {
    /**
     * 语音播放完成后回调
     * @param errorCode 结果码
     */
    void onCompleted(final int errorCode);
}
