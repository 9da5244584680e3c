/*
 * Shared constants: the SharedPreferences file name and nine integer message codes.
 */
package com.example.kuakeyisheng.utile;

public class Constant {
	
	public static final String SHAREDPREFERENCES_NAME="driving";
	
	/**
	 * Codes run from 1001 to 1009 and are all distinct; the repair group is split, with 1007 here
	 * and 1008-1009 below.
	 */
	public static final int MESSAGE_EXAMINE_ABOUTUS = 1001;
	public static final int MESSAGE_BUYCAR_ABOUTUS = 1002;
	public static final int MESSAGE_EXAMINE_VEHICLE = 1003;
	public static final int MESSAGE_BUYCAR_VEHICLE = 1004;
	public static final int MESSAGE_EXAMINE_INTTRODUCTION = 1005;
	public static final int MESSAGE_BUYCAR_INTTRODUCTION = 1006;
	public static final int MESSAGE_REPAIR_INTTRODUCTION = 1007;
	
	public static final int MESSAGE_REPAIR_VEHICLE = 1008;
	public static final int MESSAGE_REPAIR_ABOUTUS = 1009;
	

}
