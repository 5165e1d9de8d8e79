// Stand-in for the Umeng social SDK's SocializeEntity in this project (no real service): a type
// only.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
