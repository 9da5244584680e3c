/*
 * Returns the image storage directory under the root Utils reports; only the mounted-card path
 * ends with a slash.
 */
package com.example.kuakeyisheng.image;

public class FileManager {

	/**
	 * 获取储存图片的文件路径
	 * @return				文件路径
	 */
	public static String getSaveFilePath() {	
		return Utils.hasSDCard() ? (Utils.getRootFilePath() + "com.geniuseoe2012/files/"):(Utils.getRootFilePath() + "com.geniuseoe2012/files");
	}

}
