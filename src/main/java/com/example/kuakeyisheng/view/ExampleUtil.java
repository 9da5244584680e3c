/*
 * Pattern.matches requires the whole string to match, and the plus rejects an empty string: "ab_1"
 * passes and "a-b" fails.
 */
package com.example.kuakeyisheng.view;

import java.util.regex.Pattern;

public class ExampleUtil {

	/**
	 * 校验标签和别名:只允许汉字、字母、数字和下划线
	 */
	public static boolean isValidTagAndAlias(String s) {
		return Pattern.matches("^[\u4E00-\u9FA50-9a-zA-Z_]+$", s);
	}
}
