// Stand-in for the Umeng social SDK's RequestType in this project (no real service).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
