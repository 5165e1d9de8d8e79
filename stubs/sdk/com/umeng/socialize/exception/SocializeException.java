// Stand-in for the Umeng social SDK's SocializeException in this project (no real service;
// never thrown).
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
