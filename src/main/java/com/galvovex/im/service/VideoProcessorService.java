package com.galvovex.im.service;

/**
 * 视频编码器，用于处理视频数据
 *
 */
public interface VideoProcessorService {
	/**
	 * 把待编码（本地视频数据）的数据设置到VideoEncoder
	 * @param w 视频宽
	 * @param h 视频高
	 * @param data 视频数据
	 */
	public void processPreviewData(int w, int h, byte[] data);
	
	/**
	 * 设置编码分辨率
	 */
	public void setResolution(int iWidth, int iHeight);
	
	/**
	 * 设置视频窗口
	 * @param surfaceView
	 */
	public void setSurfaceView(Object surfaceView);
	
	/***
	 * 处理视频窗口大小变化
	 * @param bitrateTimes
	 * @param iWidth
	 * @param iHeight
	 */
	public void onWindowResize(int bitrateTimes, int iWidth, int iHeight);

}
