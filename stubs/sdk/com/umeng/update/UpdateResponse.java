// Stand-in for the Umeng update SDK's UpdateResponse in this project (no real service): a type
// only.
package com.umeng.update;

public class UpdateResponse {
}
