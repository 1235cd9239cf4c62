package net.alveto.http.model;

/**
 * 数值常量
 *
 */
public @interface NumberConstants {

	/**
	 * 数值 1
	 */
	int one = 1;

	/**
	 * 数值 2
	 */
	int two = 2;

	/**
	 * 数值 3
	 */
	int three = 3;

	/**
	 * 数值 4
	 */
	int four = 4;
	
	/**
	 * 数值 5
	 */
	int five = 5;
	
}
