package com.renrano.lib_amap.Navi;

/**
 * 语音播报接口
 */
public interface VoiceBroadcaster {
    /**
     * 设置语音播放完成的监听器
     * @param listener 监听接口的实现类
     */
    void setCompletionListener(NaviCompletionListener listener);

    /**
     * 播放语音
     * @param text 要播放的文本
     */
    void speak(final String text);

    /**
     * 是否正在播放语音
     * @return 正在播放返回true,否则false
     */
    boolean isPlaying();
}
