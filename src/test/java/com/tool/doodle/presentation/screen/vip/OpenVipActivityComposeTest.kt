/*
 * Exercises the VIP purchase screen end to end under Robolectric: goods loading, a discounted
 * single item, WeChat payment and its backend check, gating of VIP features, the Alipay sheet, the
 * agreement link and a refused order. Screens are built through open(), which records their
 * controllers so closeScreens can tear them down after each test. UI is found and clicked through
 * Compose semantics nodes from StartProgram.nodes, with background results polled by
 * StubBackend.await. Payments go through payThroughWeChat, which installs a package the SDK
 * accepts, presses pay, reads the prepay id from the started intent and lets WeChatAppStub answer
 * before WXPayEntryActivity is built from the callback intent.
 */
package com.tool.doodle.presentation.screen.vip

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.tool.doodle.StartProgram
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.tool.baselib.BaseApplication
import com.tool.doodle.presentation.screen.login.LoginActivityCompose
import com.tool.doodle.presentation.screen.setting.SettingActivityCompose
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager
import com.tool.doodle.wxapi.WXPayEntryActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.WeChatAppStub
import unnamed.AccountSession
import unnamed.ApiServiceProvider
import unnamed.OpenVipViewModel
import unnamed.StubBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenVipActivityComposeTest {
    private val server = StubBackend.server
    private val app = RuntimeEnvironment.getApplication()
    // The session outlives Robolectric's application between the tests of one class: each test starts as no member.
    private val session = AccountSession.getInstance().apply { memberInfo = null }
    /**
     * Controllers of every activity built in a test, so closeScreens can take each through pause,
     * stop and destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Closes the test's screens as Android would and lets their last frames run, so no UI work is left pending. */
    @After
    fun closeScreens() {
        // pause, stop, destroy in that order follows the Android lifecycle that ActivityController
        // steps through.
        opened.forEach { it.pause().stop().destroy() }
        // Runs a simulated second of main-looper work, so delayed UI tasks posted during teardown
        // run here instead of in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun goodsListAndPrivilegesFromTheStandInOrTheOneDiscountedItem() {
        val activity = open()
        assertTrue(StubBackend.await { texts(activity).containsAll(listOf("月度会员", "年度会员", "• 多画板：一个文件保存多个画板")) })
        // The extra key_discount_good_id set to vip_year makes the screen list only that item with
        // the discount wording; the monthly item must be absent.
        val discount = open(Intent(app, OpenVipActivityCompose::class.java).putExtra("key_discount_good_id", "vip_year"))
        assertTrue(StubBackend.await { "年度会员" in texts(discount) && "优惠开通vip" in texts(discount) })
        assertFalse("月度会员" in texts(discount))
    }

    @Test
    fun wechatPayLeftUnpaidAtTheBackendShowsTheFailureAndMakesNoMember() {
        signIn("pay1")
        // No membership is granted for wx_pay1, so although the WeChat answer says paid, the
        // screen's check of the result fails.
        val prepayId = payThroughWeChat(open())
        assertTrue(StubBackend.await { ShadowToast.getTextOfLatestToast() == "验证支付结果失败：会员信息签名校验失败" })
        // server.orders maps each prepay id to "user|goods id", so the order was placed for the
        // monthly plan even though it never became a membership.
        assertEquals("wx_pay1|vip_month", server.orders[prepayId])
        assertFalse(session.isVip())
    }

    @Test
    fun paymentThatTheTestGrantsIsConfirmedByTheMemberSync() {
        signIn("pay2")
        val activity = open()
        // Granting before paying lets the member sync after payment find an active membership,
        // which gives the success toast and the renewal button text.
        server.grantMembership("wx_pay2", "vip", 30 * 86400)
        payThroughWeChat(activity)
        assertTrue(StubBackend.await { ShadowToast.getTextOfLatestToast() == "支付成功" && "续费vip" in texts(activity) })
        assertTrue(session.isVip())
    }

    @Test
    fun vipFeatureOrSettingsRowOfANonMemberOpensThisScreenAndSignedOutTheLogin() {
        // With an empty token the feature check returns false and starts the login screen, not the
        // purchase screen.
        session.token = ""
        assertFalse(VipFeatureManager.checkAndPrompt(app, VipFeature.MULTI_PAGE))
        assertEquals(LoginActivityCompose::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        signIn("gate1")
        assertFalse(VipFeatureManager.checkAndPrompt(app, VipFeature.MULTI_PAGE))
        // Signed in but not a member: the check still returns false, now starting the purchase
        // screen.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(OpenVipActivityCompose::class.java.name, started.component?.className)
        val screen = open(started)
        assertTrue(StubBackend.await { "年度会员" in texts(screen) })
        val settings = Robolectric.buildActivity(SettingActivityCompose::class.java).setup().also { opened += it }.get()
        // The result is not asserted; if the row never appears, click's first{} throws
        // NoSuchElementException and fails the test.
        StubBackend.await { "购买会员" in texts(settings) }
        click(settings.window.decorView, "购买会员")
        assertEquals(OpenVipActivityCompose::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun planChoiceAlipayWithoutPaymentAgreementPageAndBack() {
        signIn("plan1")
        val activity = open()
        // Chosen again should a member sync still running from an earlier test reload the goods.
        assertTrue(StubBackend.await { "年度会员" in texts(activity) && click(activity.window.decorView, "年度会员") && texts(activity).any { it.startsWith("开通年度会员") } })
        val sheet = openSheet(activity, "开通年度会员")
        click(sheet, "支付宝")
        click(sheet, "立即支付")
        // No order for wx_plan1 may appear, so await has to return false, having never seen the
        // condition hold.
        assertFalse(StubBackend.await { server.orders.values.any { it.startsWith("wx_plan1|") } })
        click(activity.window.decorView, "注：会员开通后不支持退款，详情查看《示例会员协议》")
        // The agreement note starts a screen whose extra_url is the VIP agreement's address.
        assertEquals("https://service.example/agreement/blackboard/vip_agreement.html", shadowOf(activity).nextStartedActivity.getStringExtra("extra_url"))
        click(activity.window.decorView, "返回")
        // Back finishes this activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedOrderShowsItsMessageAsAToastOnce() {
        session.token = ""
        // Both the session token and the application token are cleared, so the order request goes
        // out without a login and the backend refuses it with the message checked below.
        BaseApplication.instance.token = ""
        val activity = open()
        assertTrue(StubBackend.await { texts(activity).any { it.startsWith("开通月度会员") } })
        click(openSheet(activity, "开通月度会员"), "立即支付")
        assertTrue(StubBackend.await { ShadowToast.getTextOfLatestToast() == "未登录" })
        // After the toast is shown the view model's toastMessage is back to null, which keeps the
        // same message from being shown a second time.
        assertEquals(null, ViewModelProvider(activity as OpenVipActivityCompose)[OpenVipViewModel::class.java].uiState.value.toastMessage)
    }

    /**
     * Builds and sets up the activity from the given intent, a plain one by default, and records
     * its controller for teardown.
     */
    private fun open(intent: Intent = Intent(app, OpenVipActivityCompose::class.java)): Activity =
        Robolectric.buildActivity(OpenVipActivityCompose::class.java, intent).setup().also { opened += it }.get()

    private fun signIn(code: String) {
        // blockingFirst waits for the first response, so the session and application tokens are
        // filled before the caller continues.
        val resp = ApiServiceProvider.getInstance().getService().wechatLogin(code, "ali").blockingFirst().result
        session.token = resp.token
        session.userName = resp.name
        BaseApplication.instance.token = resp.token
    }

    /** Buys the first plan with WeChat Pay: the WeChat app stand-in answers paid; returns the order's prepay id. */
    private fun payThroughWeChat(activity: Activity): String {
        installWeChat()
        assertTrue(StubBackend.await { texts(activity).any { it.startsWith("开通月度会员") } })
        click(openSheet(activity, "开通月度会员"), "立即支付")
        // peekNextStartedActivity leaves the pay request intent in place for the next line to
        // consume.
        assertTrue(StubBackend.await { shadowOf(activity).peekNextStartedActivity() != null })
        // The started intent carries the prepay id in its extras under the SDK's key; either !!
        // fails the test if the extras or the id are missing.
        val prepayId = shadowOf(activity).nextStartedActivity.extras!!.getString("_wxapi_payreq_prepayid")!!
        WeChatAppStub.answerPay(app, prepayId, true)
        // The stub's answer is an intent started on the application, from which WXPayEntryActivity
        // is built the way the system would start it.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return prepayId
    }

    /** The WeChat app as the SDK checks it: its package with the signature the SDK expects, and its pay entry. */
    private fun installWeChat() {
        // Reads the SDK's private signature constant by reflection, so the installed package
        // carries exactly the value the SDK compares against.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry") }
            }
        })
    }

    /** Presses the purchase button that starts with the given text; returns the payment sheet's window that it opens. */
    private fun openSheet(activity: Activity, button: String): View {
        // Snapshot of dialogs already shown, so the sheet is found as the first dialog not in this
        // set even when earlier dialogs stay recorded.
        val before = ShadowDialog.getShownDialogs().toSet()
        // The button's full label is matched by its start, since the label continues past the
        // given text.
        click(activity.window.decorView, texts(activity).first { it.startsWith(button) })
        assertTrue(StubBackend.await { ShadowDialog.getShownDialogs().any { it !in before } })
        return ShadowDialog.getShownDialogs().first { it !in before }.window!!.decorView
    }

    private fun nodes(root: View) = StartProgram.nodes(root)

    /**
     * The text values of a semantics node, or an empty list when it has no Text property.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity) = nodes(activity.window.decorView).flatMap { it.texts() }

    private fun click(root: View, text: String): Boolean {
        // Clicks the first node that has an OnClick action and the exact text among its texts,
        // throwing NoSuchElementException when none matches.
        nodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling the main looper runs the work the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }
}
