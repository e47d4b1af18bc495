package stubs;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat app: it answers the app's login (SendAuth) and pay (PayReq) requests by calling the app's
 * wxapi activities back the way the WeChat app does, through the WeChat SDK's own message channel.
 * Pay answers unpaid (cancelled) unless a test's own call sets paid.
 */
public final class WeChatAppStub {
    private WeChatAppStub() {
    }

    /** Sends the app a login authorisation: the auth code, or a refusal when code is null. */
    public static void answerAuth(Context context, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "doodle_login";
        send(context, resp, context.getPackageName() + ".wxapi.WXEntryActivity", toBundle(resp));
    }

    /** Sends the app a pay result: unpaid (cancelled) unless paid is set by the caller. */
    public static void answerPay(Context context, String prepayId, boolean paid) {
        PayResp resp = new PayResp();
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        send(context, resp, context.getPackageName() + ".wxapi.WXPayEntryActivity", bundle);
    }

    private static Bundle toBundle(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return bundle;
    }

    private static void send(Context context, BaseResp resp, String target, Bundle bundle) {
        // The token the SDK's handleIntent looks for in a message from the WeChat app.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = target;
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        MMessageActV2.send(context, args);
    }
}
