// Stand-in for the Umeng SDK's log switch (com.umeng.socom.Log) in this project (no real
// service; nothing reads it).
package com.umeng.socom;

public class Log {
	public static boolean LOG = false;
}
