package com.example.kuakeyisheng.brad;

//牧场
public class Gridp extends Grid {

	/**
	 * One ranch of the question board: the same fields as a therapy of the care page.
	 */
	private static final long serialVersionUID = 1L;

}
