/*
 * Stand-in for the old WeChat SDK's SendMessageToWX: a message for a chat or the moments.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public WXMediaMessage message;
		public int scene;
	}
}
