package unnamed

/**
 * A WeChat login authorisation's outcome (also called WxLoginEvent): the auth code on success, else the message.
 */
class WxLoginResult private constructor(val wxCode: String, val errorMsg: String, val isSuccess: Boolean) {
    constructor(code: String) : this(code, "", true)

    constructor(errorMsg: String, errCode: Int) : this("", errorMsg, false)
}
