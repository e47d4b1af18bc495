/*
 * Receives the result of a WeChat login request. The intent that started the activity is handed to
 * the SDK, which calls back onResp. The outcome is wrapped in a WxLoginResult and posted as a
 * DoodleEvent with code 1, after which the activity closes.
 */
package com.tool.doodle.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.DoodleEvent;
import unnamed.WxLoginResult;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns on signature checking, and registerApp registers the same app
        // id. handleIntent then parses the launch intent and calls onReq or onResp on this
        // activity.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Only type 1 responses are handled, and the cast assumes that type is a SendAuth.Resp.
        // Other types post nothing and leave the activity open.
        if (baseResp.getType() == 1) {
            //授权code
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = sendAuthResp.code;
                    // On success the event carries the authorization code; every other branch
                    // carries a message and 0 instead.
                    WxLoginResult event = new WxLoginResult(code);
                    DoodleEvent.post(new DoodleEvent(1, event));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    WxLoginResult event2 = new WxLoginResult("用户拒绝微信授权登录", 0);
                    DoodleEvent.post(new DoodleEvent(1, event2));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    WxLoginResult event5 = new WxLoginResult("用户取消微信授权登录", 0);
                    DoodleEvent.post(new DoodleEvent(1, event5));
                    finish();
                    break;
                default:
                    WxLoginResult event10 = new WxLoginResult("微信授权登录失败", 0);
                    DoodleEvent.post(new DoodleEvent(1, event10));
                    finish();
                    break;
            }
        }
    }
}
