/*
 * Defines the string names used as message ids on the JavaScript bridge; each value must match
 * exactly the name the game script uses. MessageManager registers a subset of them as incoming
 * callbacks and sends ResVersionFinish back as a reply.
 */
package com.yh20.dlfsz.msg;

public class MessageID {
  public static final String sendToNative = "sendToNative";
  /**
   * MessageManager only logs the payloads of the four ids that begin with @, and never acts on
   * them.
   */
  public static final String onState = "@onState";
  public static final String onError = "@onError";
  public static final String onJSError = "@onJSError";
  public static final String ReqLogin = "ReqLogin";
  public static final String ResLogin = "ResLogin";
  public static final String ResLoginOut = "ResLoginOut";
  public static final String ReqSafeArea = "ReqSafeArea";
  public static final String ResSafeArea = "ResSafeArea";
  public static final String ResVersionFinish = "ResVersionFinish";
  public static final String ReqGetVersion = "ReqGetVersion";
  public static final String Req_apiPay = "Req_apiPay";
  public static final String Req_dataReport = "Req_dataReport";
  public static final String ReqOpenKeFu = "ReqOpenKeFu";
  public static final String Req_deleteAccount = "Req_deleteAccount";
  public static final String REQ_CANCEL_ACCOUNT = "REQ_CANCEL_ACCOUNT";
  public static final String REQ_QUIT_AGREEMENT = "REQ_QUIT_AGREEMENT";
  public static final String REQ_HAO_PING_YOU_LI = "REQ_HAO_PING_YOU_LI";
  public static final String REQ_HUA_WEI_SHE_QU = "REQ_HUA_WEI_SHE_QU";

}
