/*
 * Receives a WeChat payment result through the SDK and posts success or failure as a DoodleEvent
 * with code 2 carrying a Boolean, then closes.
 */
package com.tool.doodle.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.DoodleEvent;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the login activity, this creates the API without the signature flag and without
        // calling registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and handleIntent processes a result
        // delivered to an instance that is already running.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Cancelling posts nothing, so listeners see no event for it. Any type 5 response finishes
        // the activity, whatever its code.
        if (resp.getType() == 5) {
            //微信支付结果
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //支付成功
                    DoodleEvent.post(new DoodleEvent(2, Boolean.TRUE));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    break;
                default:
                    //支付失败
                    DoodleEvent.post(new DoodleEvent(2, Boolean.FALSE));
                    break;
            }
            finish();
        }
    }
}
