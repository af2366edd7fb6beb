package com.belrario.oa.utils;

/**
 * Log记录类（日志输出已关闭，所有方法均不做任何事）
 * 
 * 
 */
public class LogUtil {
	/**
	 * Error日志记录
	 */
	public static void e(String msg) {
	}

	/**
	 * Error日志记录
	 */
	public static void e(String tag, String... msg) {
	}

	/**
	 * Error日志记录
	 */
	public static void e(String... msg) {
	}

	/**
	 * Info日志记录
	 */
	public static void i(String msg) {
	}

	/**
	 * Info日志记录
	 */
	public static void i(String tag, String... msg) {
	}

	/**
	 * Info日志记录
	 */
	public static void i(String... msg) {
	}

	/**
	 * Verbose日志记录
	 */
	public static void v(String tag, String... msg) {
	}

	/**
	 * Verbose日志记录
	 */
	public static void v(String... msg) {
	}
}
