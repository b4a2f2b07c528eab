package login

import com.hp.marykay.model.login.AuthTokenBean

/**
 * The tokens of a finished login.
 */
class LoginSuccess(val authToken: AuthTokenBean, val isNewUser: Boolean)
