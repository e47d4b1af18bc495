package unnamed

import android.content.Context
import androidx.activity.ComponentActivity

fun OpenVipScreen(
    s: String?,
    onBackClick: nr0<id3>,
    rt: OpenVipViewModel?,
    cm: cm1?,
    mw1: mw,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer: nw = mw1.A(-1554447712)
    // Each set bit in defaults selects that parameter's default: 1 title (null), 2 onBackClick, 4
    // viewModel (taken from the view model store owner), 8 modifier (cm1.a.a).
    val noTitle = defaults and 1
    var title: String?
    if (noTitle != 0) {
        dirty = changed or 6
        title = s
    } else if ((changed and 0xe) == 0) {
        title = s
        dirty = (if (composer.B(s)) 4 else 2) or changed
    } else {
        title = s
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.u(onBackClick)) 32 else 16)
    }
    val noViewModel = defaults and 4
    if (noViewModel != 0) {
        dirty = dirty or 0x80
    }
    val noModifier = defaults and 8
    var modifier: cm1?
    if (noModifier != 0) {
        dirty = dirty or 0xc00
        modifier = cm
    } else if ((changed and 0x1c00) == 0) {
        modifier = cm
        dirty = dirty or (if (composer.B(cm)) 2048 else 1024)
    } else {
        modifier = cm
    }
    var viewModel: OpenVipViewModel?
    if (noViewModel == 4 && (dirty and 0x16db) == 1170 && composer.s()) {
        composer.E()
        viewModel = rt
    } else {
        composer.w0()
        // The restart below sets bit 1 of changed. On that path defaults are not applied again,
        // and the values captured for the restart are used.
        if ((changed and 1) != 0 && !composer.b0()) {
            composer.E()
            if (noViewModel != 0) {
                dirty = dirty and 0x380.inv()
            }
            viewModel = rt
        } else {
            if (noTitle != 0) {
                title = null
            }
            if (noViewModel != 0) {
                // obtain the view model from the current view model store owner
                composer.n(1729797275)
                val owner: pi3 = xg1.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: k10 = if (owner is androidx.lifecycle.c) owner.j() else k10.a.a
                val created: li3 = ni3.a(OpenVipViewModel::class.java, owner, extras, composer)
                composer.U(false)
                viewModel = created as OpenVipViewModel
                // viewModel's dirty bits (0x380) are cleared once it has been resolved here.
                dirty = dirty and 0x380.inv()
            } else {
                viewModel = rt
            }
            if (noModifier != 0) {
                modifier = cm1.a.a
            }
        }
        composer.V()
        jx.a_4
        // rt must be non-null unless bit 4 of defaults is set; otherwise this throws.
        val uiState = om0.a(viewModel!!.uiState, composer)
        val context = composer.p(androidx.compose.ui.platform.d.a_5) as Context
        val effectViewModel: OpenVipViewModel = viewModel
        val effectTitle = title

        // k holds the effect body. a and h0 only build a fresh instance and run k on it.
        class InitEffect(completion: tz<Any?>?) : hy2(2, completion), ds0 {
            override fun a(o: Any?, tz1: tz<*>): tz<id3> {
                return InitEffect(tz1 as tz<Any?>) as tz<id3>
            }

            override fun h0(o: Any?, o1: Any?): Any? {
                return (a(o as e10, o1 as tz<*>) as InitEffect).k(id3.a)
            }

            override fun k(o: Any?): Any? {
                t61.n1(o)
                effectViewModel.listener(effectTitle)
                return id3.a
            }
        }
        // title is passed as the key. listener receives the title of this composition.
        kd0.d(title, InitEffect(null), composer)

        class CallbackEffect(completion: tz<Any?>?) : hy2(2, completion), ds0 {
            override fun a(o: Any?, tz1: tz<*>): tz<id3> {
                return CallbackEffect(tz1 as tz<Any?>) as tz<id3>
            }

            override fun h0(o: Any?, o1: Any?): Any? {
                return (a(o as e10, o1 as tz<*>) as CallbackEffect).k(id3.a)
            }

            override fun k(o: Any?): Any? {
                t61.n1(o)
                val activityContext = context
                // The purchase callback is installed only for a ComponentActivity. Any other
                // context leaves configChangeListener unchanged.
                if (activityContext is ComponentActivity) {
                    val callback = PurchaseCallback(activityContext)
                    effectViewModel.configChangeListener = callback
                }
                return id3.a
            }
        }
        kd0.d(context, CallbackEffect(null), composer)
        kd0.d(
            (uiState.getValue() as OpenVipState).toastMessage,
            ToastMessageEffect(uiState as ju2<OpenVipState>, context, viewModel, null),
            composer
        )

        class VerifyEffect(completion: tz<Any?>?) : hy2(2, completion), ds0 {
            override fun a(o: Any?, tz1: tz<*>): tz<id3> {
                return VerifyEffect(tz1 as tz<Any?>) as tz<id3>
            }

            override fun h0(o: Any?, o1: Any?): Any? {
                return (a(o as e10, o1 as tz<*>) as VerifyEffect).k(id3.a)
            }

            override fun k(o: Any?): Any? {
                t61.n1(o)
                // Reads the state when the effect runs, not the value that was passed as its key.
                if ((uiState.getValue() as OpenVipState).shouldVerifyPayment) {
                    effectViewModel.verifyPaymentResult()
                }
                return id3.a
            }
        }
        kd0.d((uiState.getValue() as OpenVipState).shouldVerifyPayment, VerifyEffect(null), composer)
        // Only onBackClick's bits (0x70) are forwarded to the top bar, with 0x6000 added.
        val topBarDirty = dirty

        class TopBarContent : p71(2), ds0 {
            override fun h0(o: Any?, o1: Any?): Any? {
                val mw2 = o as mw
                if (((o1 as Number).toInt() and 0xb) == 2 && mw2.s()) {
                    mw2.E()
                } else {
                    jx.a_4
                    AppTopBar(
                        (uiState.getValue() as OpenVipState).title, onBackClick, null, null, true, null, mw2,
                        (topBarDirty and 0x70) or 0x6000, 44
                    )
                }
                return id3.a
            }
        }
        val topBar: cu = du.b(composer, -2126432668, TopBarContent())
        val containerColor = (composer.p(ks.a_4) as js).a()
        val noInset = 0f
        val contentModifier = modifier

        class ScreenContent : p71(3), es0 {
            override fun B(o: Any?, o1: Any?, o2: Any?): Any? {
                val paddingValues = o as mv1
                val mw2 = o1 as mw
                val flags = (o2 as Number).toInt()
                val paddingFlags = if ((flags and 0xe) == 0) flags or (if (mw2.B(paddingValues)) 4 else 2) else flags
                if ((paddingFlags and 0x5b) == 18 && mw2.s()) {
                    mw2.E()
                } else {
                    jx.a_4
                    val boxModifier: cm1 = xe2.g0(hp2.g(contentModifier), paddingValues)
                    mw2.n(733328855)
                    val boxPolicy: gk1 = wj.c(c4.a.a, false, mw2)
                    mw2.n(-1323940314)
                    val densityLocal: tv2 = tx.e_3
                    val boxDensity = mw2.p(densityLocal) as f50
                    val directionLocal: tv2 = tx.k_4
                    val boxDirection = mw2.p(directionLocal) as d81
                    val configLocal: tv2 = tx.p_2
                    val boxConfig = mw2.p(configLocal) as ci3
                    val nodeFactory = jw.a.a_5
                    val boxContent: cu = k81.a(boxModifier)
                    // Throws when mw2.b() is not a yc. The same check guards the column and the
                    // list below.
                    if (mw2.b() !is yc) {
                        xe2.V()
                        throw NullPointerException()
                    }
                    mw2.e()
                    if (mw2.I()) {
                        mw2.J(nodeFactory)
                    } else {
                        mw2.w()
                    }
                    mw2.h()
                    val setPolicy = jw.a.a_8
                    t61.e1(mw2, boxPolicy, setPolicy)
                    val setDensity = jw.a.a_7
                    t61.e1(mw2, boxDensity, setDensity)
                    val setDirection = jw.a.a_9
                    t61.e1(mw2, boxDirection, setDirection)
                    val setConfig = jw.a.a_10
                    s3.s(0, boxContent, ja.c(mw2, boxConfig, setConfig, mw2), mw2, 2058660585)
                    val modifierCompanion = cm1.a.a
                    val columnModifier: cm1 = hp2.g(modifierCompanion)
                    mw2.n(-483455358)
                    val columnArrangement = gd.a_6
                    val columnAlignment = c4.a.a_6
                    val columnPolicy: gk1 = vs.a(columnArrangement, columnAlignment, mw2)
                    mw2.n(-1323940314)
                    val columnDensity = mw2.p(densityLocal) as f50
                    val columnDirection = mw2.p(directionLocal) as d81
                    val columnConfig = mw2.p(configLocal) as ci3
                    val columnContent: cu = k81.a(columnModifier)
                    if (mw2.b() !is yc) {
                        xe2.V()
                        throw NullPointerException()
                    }
                    mw2.e()
                    if (mw2.I()) {
                        mw2.J(nodeFactory)
                    } else {
                        mw2.w()
                    }
                    columnContent.B(
                        s3.k(
                            mw2, mw2, columnPolicy, setPolicy, mw2, columnDensity, setDensity, mw2,
                            columnDirection, setDirection, mw2, columnConfig, setConfig, mw2
                        ),
                        mw2, 0
                    )
                    mw2.n(2058660585)
                    val scrollModifier: cm1 = t61.v1(l0.o(modifierCompanion), t61.b1(mw2))
                    val spacing = 16f
                    val listModifier: cm1 = xe2.k0(xe2.j0(scrollModifier, spacing, 0.0f, 2), 0.0f, spacing, 0.0f, 0.0f, 13)
                    val listArrangement = gd.g(spacing)
                    mw2.n(-483455358)
                    val listPolicy: gk1 = vs.a(listArrangement, columnAlignment, mw2)
                    mw2.n(-1323940314)
                    val listDensity = mw2.p(densityLocal) as f50
                    val listDirection = mw2.p(directionLocal) as d81
                    val listConfig = mw2.p(configLocal) as ci3
                    val listContent: cu = k81.a(listModifier)
                    if (mw2.b() !is yc) {
                        xe2.V()
                        throw NullPointerException()
                    }
                    mw2.e()
                    if (mw2.I()) {
                        mw2.J(nodeFactory)
                    } else {
                        mw2.w()
                    }
                    s3.s(
                        0, listContent,
                        s3.k(
                            mw2, mw2, listPolicy, setPolicy, mw2, listDensity, setDensity, mw2,
                            listDirection, setDirection, mw2, listConfig, setConfig, mw2
                        ),
                        mw2, 2058660585
                    )
                    val state = uiState as ju2<OpenVipState>
                    VipUserHeader(
                        state.getValue().avatar, state.getValue().nickname, state.getValue().isVip,
                        state.getValue().expireTime, state.getValue().vipLevel, state.getValue().userId,
                        null, mw2, 0, 64
                    )
                    mw2.n(958494043)
                    // The selector is left out entirely when goodsList is empty.
                    val hasGoods = !state.getValue().goodsList.isEmpty()
                    val screenViewModel = effectViewModel
                    if (hasGoods) {
                        GoodsSelector(
                            state.getValue().goodsList, state.getValue().selectedGoods,
                            OnGoodsClick(screenViewModel), null, mw2, 8, 8
                        )
                    }
                    mw2.G()
                    PrivilegePanel(state.getValue().isVip, state.getValue().privileges, null, mw2, 64, 4)
                    // bottom space: navigation bar height plus room for the purchase panel
                    val insets: e9 = sl3.a(mw2)
                    val density = mw2.p(densityLocal) as f50
                    xe2.m(hp2.i(modifierCompanion, density.L(insets.d(density)) + 150), mw2, 0)
                    mw2.G()
                    mw2.f()
                    mw2.G()
                    mw2.G()
                    GoodsPurchasePanel(
                        state.getValue().currentGoods(), state.getValue().isVip, state.getValue().payConfig.options,
                        OnTabSelected(screenViewModel), OnProductSelected(context), null, mw2, 8, 32
                    )
                    mw2.G()
                    mw2.f()
                    mw2.G()
                    mw2.G()
                    mw2.n(138439296)
                    // Drawn only while isLoading, after the purchase panel.
                    if (state.getValue().isLoading) {
                        ContentPanel(null, null, mw2, 0, 3)
                    }
                    mw2.G()
                    mw2.n(-786553793)
                    if (state.getValue().showPaymentSheet) {
                        PaymentSheet(
                            state.getValue().currentGoods(), state.getValue().isVip, state.getValue().paymentMethods,
                            OnSheetDismiss(screenViewModel), OnPaymentSelected(context, screenViewModel),
                            OnSheetAction(screenViewModel), null, mw2, 8, 64
                        )
                    }
                    mw2.G()
                    mw2.G()
                    mw2.f()
                    mw2.G()
                    mw2.G()
                }
                return id3.a
            }
        }
        tg2.a(
            null, topBar, null, null, null, 0, containerColor, 0L, nk0(noInset, noInset, noInset, noInset),
            du.b(composer, -1903194513, ScreenContent()), composer, 805306416, 189
        )
    }
    val scope: b92? = composer.X()
    // When scope is null, no restart is registered.
    if (scope != null) {
        // Captured after defaults were resolved, so a restart reuses this view model instance
        // instead of creating another.
        val restartTitle = title
        val restartViewModel = viewModel
        val restartModifier = modifier

        // re-runs this screen with the same arguments on recomposition
        class Restart : p71(2), ds0 {
            override fun h0(o: Any?, o1: Any?): Any? {
                val mw2 = o as mw
                (o1 as Number).toInt()
                // Passing changed or 1 sends the restart down the branch that keeps these captured
                // values.
                OpenVipScreen(restartTitle, onBackClick, restartViewModel, restartModifier, mw2, xe2.y0(changed or 1), defaults)
                return id3.a
            }
        }
        scope.a_5 = Restart()
    }
}
